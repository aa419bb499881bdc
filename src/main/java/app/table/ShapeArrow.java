/*
 * Arrow drawn as one fixed shape, filled in one color and then outlined in another, so the outline
 * stays on top of the fill.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class ShapeArrow implements Arrow {
    private final Shape shape;
    private final Color fill;
    private final Color line;

    public ShapeArrow(Shape shape, Color fill, Color line) {
        this.shape = shape;
        this.fill = fill;
        this.line = line;
    }

    public void paint(Graphics2D g) {
        g.setColor(fill);
        g.fill(shape);
        g.setColor(line);
        g.draw(shape);
    }
}
