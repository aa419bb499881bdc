/*
 * A bend point of an edge in absolute coordinates. Only app.table code can move it, through
 * moveBy. getEdge reads the owner's edge, which is null until the owner is set on a Graph2D.
 */
package app.table;

import app.graph.Edge;

/**
 * A bend of an edge.
 */
public class Handle {
    private final EdgeRealizer owner;
    private double x;
    private double y;

    Handle(EdgeRealizer owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public Edge getEdge() {
        return owner.edge;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    void moveBy(double dx, double dy) {
        x += dx;
        y += dy;
    }
}
