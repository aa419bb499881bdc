/*
 * Label text placed at a fixed offset from its owner's center; bounds and painting both recompute
 * that point on each call, so the label follows the node when it moves.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Text centered at a fixed offset from the center of its node.
 */
public class NodeLabel extends NodeContent {
    private final NodeRealizer owner;
    private final String text;
    /**
     * Port labels get the port's offset plus 12 down, then 16 more for each earlier label.
     */
    final double dx;
    final double dy;

    NodeLabel(NodeRealizer owner, String text, double dx, double dy) {
        this.owner = owner;
        this.text = text;
        this.dx = dx;
        this.dy = dy;
    }

    public String getText() {
        return text;
    }

    Rectangle2D getBounds() {
        return textBounds(text, owner.getCenterX() + dx, owner.getCenterY() + dy);
    }

    void paint(Graphics2D g) {
        drawText(g, text, owner.getCenterX() + dx, owner.getCenterY() + dy);
    }
}
