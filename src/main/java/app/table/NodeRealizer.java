/*
 * Contract for what draws a node and answers for its layout rectangle, center, size and hit tests;
 * its labels and ports are reached by index, alongside their counts.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a node and holds its place, size, labels and ports.
 */
public interface NodeRealizer {
    NodeSettings getSettings();

    void paintNode(Graphics2D g2d, RealizerContext context);

    void paintContent(Graphics2D g2d, NodeContent child);

    double getCenterX();

    double getCenterY();

    double getWidth();

    double getHeight();

    boolean contains(double x, double y);

    NodeRealizer createCopy();

    Rectangle2D getLayout();

    void setLayout(Rectangle2D layout);

    int labelCount();

    NodeLabel getLabel(int index);

    int portCount();

    Port getPort(int index);
}
