/*
 * Renders by painting only the group content, with no other pass.
 */
package app.table;

import java.awt.Graphics2D;

class SimplePainter extends BasePainter {

    void render(Graphics2D g) {
        paintGroupContent(g);
    }
}
