/*
 * Holds the text of an edge label and works out its place on each call from the owner's current
 * path, so the label follows moved handles and nodes without storing a position. getBounds and
 * paint use the same point, so hit tests match what is drawn.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Text placed just above the middle of its edge's path.
 */
public class EdgeLabel {
    private final EdgeRealizer owner;
    private final String text;

    EdgeLabel(EdgeRealizer owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    Rectangle2D getBounds() {
        Point2D p = owner.getLabelPoint();
        return NodeContent.textBounds(text, p.getX(), p.getY());
    }

    void paint(Graphics2D g) {
        Point2D p = owner.getLabelPoint();
        NodeContent.drawText(g, text, p.getX(), p.getY());
    }
}
