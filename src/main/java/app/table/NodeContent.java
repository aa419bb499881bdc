package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * What a node draws inside itself. Also measures and draws the text of labels.
 */
public abstract class NodeContent {
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
    private static final FontRenderContext MEASURE = new FontRenderContext(null, true, true);

    abstract void paint(Graphics2D g);

    /**
     * Returns the box of the text when it is centered on the given point.
     */
    static Rectangle2D textBounds(String text, double centerX, double centerY) {
        Rectangle2D r = FONT.getStringBounds(text, MEASURE);
        return new Rectangle2D.Double(centerX - r.getWidth() / 2, centerY - r.getHeight() / 2,
                r.getWidth(), r.getHeight());
    }

    static void drawText(Graphics2D g, String text, double centerX, double centerY) {
        Rectangle2D r = FONT.getStringBounds(text, MEASURE);
        g.setFont(FONT);
        g.setColor(Color.black);
        g.drawString(text, (float) (centerX - r.getWidth() / 2), (float) (centerY - r.getHeight() / 2 - r.getY()));
    }
}
