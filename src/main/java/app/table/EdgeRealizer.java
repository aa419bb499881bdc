/*
 * Holds an edge's bends and labels and draws the edge. graph and edge are set by
 * Graph2D.setEdgeRealizer and must be set before getPath, getLabelPoint or paint, because these
 * read the end nodes' centers from the graph. The path has handleCount plus two points, with the
 * node centers at its ends, and label placement and GraphEditor's edge picking are both derived
 * from it. A PathPainter set through setPathPainter replaces the default stroke.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import app.graph.Edge;

/**
 * Draws an edge as a path from the source node's center through its handles to the target
 * node's center.
 */
public class EdgeRealizer {
    /**
     * The default painter ignores context and spec and draws a plain black line.
     */
    private static final PathPainter STROKE = new PathPainter() {
        public void paintPath(RealizerContext context, PathSpec spec, GeneralPath path, Graphics2D graphics) {
            graphics.setColor(Color.black);
            graphics.draw(path);
        }
    };
    Graph2D graph;
    Edge edge;
    private final ArrayList handles = new ArrayList();
    private final ArrayList labels = new ArrayList();
    private PathPainter pathPainter = STROKE;

    public Handle addHandle(double x, double y) {
        Handle handle = new Handle(this, x, y);
        handles.add(handle);
        return handle;
    }

    public Handle getHandle(int index) {
        return (Handle) handles.get(index);
    }

    public int handleCount() {
        return handles.size();
    }

    public EdgeLabel addLabel(String text) {
        EdgeLabel label = new EdgeLabel(this, text);
        labels.add(label);
        return label;
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int index) {
        return (EdgeLabel) labels.get(index);
    }

    public void setPathPainter(PathPainter pathPainter) {
        this.pathPainter = pathPainter;
    }

    /**
     * The copy gets the same handle positions, label texts and path painter, in new Handle and
     * EdgeLabel objects; its graph and edge stay unset until it is given to a Graph2D.
     */
    public EdgeRealizer createCopy() {
        EdgeRealizer copy = new EdgeRealizer();
        copy.setLayout(getLayout());
        for(int i = 0; i < labelCount(); i++) {
            copy.addLabel(getLabel(i).getText());
        }
        copy.pathPainter = pathPainter;
        return copy;
    }

    /**
     * Returns the handle positions as x, y pairs.
     */
    public double[] getLayout() {
        // Example: handles at (200, 80) and (300, 80) give {200, 80, 300, 80}.
        double[] layout = new double[2 * handles.size()];
        for(int i = 0; i < handles.size(); i++) {
            layout[2 * i] = getHandle(i).getX();
            layout[2 * i + 1] = getHandle(i).getY();
        }
        return layout;
    }

    /**
     * Replaces the handles by new ones at the given x, y pairs.
     */
    public void setLayout(double[] layout) {
        handles.clear();
        // The i + 1 bound skips a trailing lone value, so an odd-length array loses its last
        // entry; an empty array leaves no handles.
        for(int i = 0; i + 1 < layout.length; i += 2) {
            addHandle(layout[i], layout[i + 1]);
        }
    }

    /**
     * Point 0 is the source node's center, the handles follow, and the target node's center
     * comes last.
     */
    private Point2D getPoint(int index) {
        if(index == 0) {
            NodeRealizer source = graph.getNodeRealizer(edge.source());
            return new Point2D.Double(source.getCenterX(), source.getCenterY());
        }
        // Any index past the handles maps to the target's center, not just handles.size() + 1.
        if(index > handles.size()) {
            NodeRealizer target = graph.getNodeRealizer(edge.target());
            return new Point2D.Double(target.getCenterX(), target.getCenterY());
        }
        // Index i from 1 to handles.size() maps to handle i - 1.
        return new Point2D.Double(getHandle(index - 1).getX(), getHandle(index - 1).getY());
    }

    GeneralPath getPath() {
        GeneralPath path = new GeneralPath();
        Point2D start = getPoint(0);
        path.moveTo((float) start.getX(), (float) start.getY());
        // Draws lines to points 1 through handles.size() + 1, the last of which is the target's
        // center; with no handles the path is a single segment from center to center.
        for(int i = 1; i < handles.size() + 2; i++) {
            Point2D p = getPoint(i);
            path.lineTo((float) p.getX(), (float) p.getY());
        }
        return path;
    }

    /**
     * Returns a point just above the middle of the path's middle segment.
     */
    Point2D getLabelPoint() {
        int count = handles.size() + 2;
        // For count points the middle segment runs from (count - 1) / 2 to count / 2. Two handles
        // give count 4 and points 1 and 2, the two handles. One handle gives count 3 and point 1
        // twice, so the label sits 10 above that handle. No handles give points 0 and 1, the two
        // node centers.
        Point2D a = getPoint((count - 1) / 2);
        Point2D b = getPoint(count / 2);
        return new Point2D.Double((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2 - 10);
    }

    void paint(Graphics2D g) {
        // Any PathPainter set here receives null for both context and spec.
        pathPainter.paintPath(null, null, getPath(), g);
        g.setColor(Color.black);
        for(int i = 0; i < handles.size(); i++) {
            // Each handle is drawn as a 6 by 6 square centered on it, over the path.
            g.fill(new Rectangle2D.Double(getHandle(i).getX() - 3, getHandle(i).getY() - 3, 6, 6));
        }
        // Labels are painted last, so they lie above the path and the handle squares.
        for(int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }
}
