/*
 * Draws a node's box from the realizer's center and size. The background pass fills the box; the
 * foreground pass outlines it and then paints each label through the realizer. realizer must be
 * set before render is called.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints one node realizer; subclasses choose the passes in render.
 */
abstract class BasePainter {
    private static final Color FILL = new Color(255, 230, 160);
    /**
     * Set by the caller before render; every pass reads it.
     */
    NodeRealizer realizer;

    abstract void render(Graphics2D g);

    void paintBackground(Graphics2D g) {
        g.setColor(FILL);
        g.fill(box());
    }

    void paintForeground(Graphics2D g) {
        g.setColor(Color.black);
        g.draw(box());
        // Labels are drawn after the outline, so they lie on top of it.
        paintGroupContent(g);
    }

    void paintGroupContent(Graphics2D g) {
        for(int i = 0; i < realizer.labelCount(); i++) {
            realizer.paintContent(g, realizer.getLabel(i));
        }
    }

    private Rectangle2D box() {
        return new Rectangle2D.Double(realizer.getCenterX() - realizer.getWidth() / 2,
                realizer.getCenterY() - realizer.getHeight() / 2, realizer.getWidth(), realizer.getHeight());
    }
}
