/*
 * Renders by painting the background first, then the foreground over it.
 */
package app.table;

import java.awt.Graphics2D;

class ComposedPainter extends BasePainter {

    void render(Graphics2D g) {
        paintBackground(g);
        paintForeground(g);
    }
}
