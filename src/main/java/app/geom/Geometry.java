/*
 * Static geometry helpers; distance gives the straight-line distance between two points.
 */
package app.geom;

import java.awt.geom.Point2D;

public final class Geometry {
    private Geometry() {
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Point2D.distance(x1, y1, x2, y2);
    }
}
