package app.table;

import java.awt.Graphics2D;

/**
 * Something the canvas draws on top of the graph.
 */
public interface Arrow {
    void paint(Graphics2D g);
}
