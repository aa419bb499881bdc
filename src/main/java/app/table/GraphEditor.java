/*
 * A Swing component that paints one Graph2D and forwards mouse events to its views in the order
 * they were added. Construction adds it to the graph's editors list, so every change made through
 * the graph repaints it. Painting draws edges first, then nodes with their ports, then the
 * drawables, and pickItems returns hits in the reverse of that stacking, top item first. Views
 * reach the editor through the canvas field that addView sets.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

import app.geom.Geometry;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/**
 * The canvas that shows one Graph2D and hands its mouse events to its views.
 */
public class GraphEditor extends JComponent implements NodeEditorHost {
    /**
     * The stroke is 8 pixels wide, so a point within 4 of an edge's path counts as on it.
     */
    private static final BasicStroke EDGE_HIT = new BasicStroke(8);
    private final Graph2D graph;
    private final ArrayList views = new ArrayList();
    private final ArrayList drawables = new ArrayList();

    public GraphEditor(Graph2D graph) {
        this.graph = graph;
        // The editor is listed before any painting, so changes made through the graph reach this
        // component.
        graph.editors.add(this);
        setPreferredSize(new Dimension(640, 480));
        // One adapter serves both press and release events and motion events; click, enter and
        // exit are not overridden, so they do nothing.
        MouseInputAdapter mouse = new MouseInputAdapter() {
            public void mouseMoved(MouseEvent e) {
                dispatch(e);
            }

            public void mousePressed(MouseEvent e) {
                dispatch(e);
            }

            public void mouseDragged(MouseEvent e) {
                dispatch(e);
            }

            public void mouseReleased(MouseEvent e) {
                dispatch(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public Graph2D getGraph2D() {
        return graph;
    }

    public void addView(GraphView view) {
        // The view gets the editor before it is listed, so getGraph2D works once events arrive. A
        // view added twice gets every event twice.
        view.canvas = this;
        views.add(view);
    }

    /**
     * Drawables are painted over the graph in the order added; adding or removing one repaints at
     * once.
     */
    public void addDrawable(Arrow arrow) {
        drawables.add(arrow);
        repaint();
    }

    public void removeDrawable(Arrow arrow) {
        drawables.remove(arrow);
        repaint();
    }

    private void dispatch(MouseEvent e) {
        for(int i = 0; i < views.size(); i++) {
            GraphView view = (GraphView) views.get(i);
            // Only moved, pressed, dragged and released events are forwarded here, so the else
            // branch handles the release.
            if(e.getID() == MouseEvent.MOUSE_MOVED) {
                view.mouseMoved(e.getX(), e.getY());
            } else if(e.getID() == MouseEvent.MOUSE_PRESSED) {
                view.mousePressed(e.getX(), e.getY());
            } else if(e.getID() == MouseEvent.MOUSE_DRAGGED) {
                view.mouseDragged(e.getX(), e.getY());
            } else {
                view.mouseReleased(e.getX(), e.getY());
            }
        }
    }

    /**
     * Returns the items under the point, the top item first, of the kinds in flags: 1 nodes,
     * 2 edges, 0x10 node and port labels, 0x20 edge labels, 0x40 ports.
     */
    public ItemSet pickItems(double x, double y, int flags, boolean firstOnly) {
        ArrayList hits = new ArrayList();

        // Each node's hits go in front of the earlier nodes' ones, as it is painted over them.
        for(NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer nr = graph.getNodeRealizer(nc.node());
            ArrayList labels = new ArrayList();
            // at marks where this node's hits begin, at the front of the list. Hits go in as
            // ports, then labels, then the node, so a port ranks above its node's labels and both
            // rank above the node.
            int at = 0;
            for(int i = 0; i < nr.portCount(); i++) {
                Port port = nr.getPort(i);
                // A port is hit within 4 of its point; flag 0x40 selects ports.
                if(( (flags & 0x40) != 0 ) && Geometry.distance(x, y, port.getX(), port.getY()) <= 4) {
                    hits.add(at++, port);
                }
                // Port labels are collected whatever the flags are, node labels are added after
                // them, and all of them are tested only under flag 0x10.
                labels.addAll(PortLabels.labelsOf(port));
            }
            for(int i = 0; i < nr.labelCount(); i++) {
                labels.add(nr.getLabel(i));
            }
            for(int i = 0; i < labels.size(); i++) {
                if(( (flags & 0x10) != 0 ) && ((NodeLabel) labels.get(i)).getBounds().contains(x, y)) {
                    hits.add(at++, labels.get(i));
                }
            }
            if(( (flags & 1) != 0 ) && nr.contains(x, y)) {
                // The node is inserted at at without moving it forward, so it stays below its own
                // ports and labels. Example: a point on C's port with flags 0x41 gives the port
                // first and C second.
                hits.add(at, nc.node());
            }
        }
        // Edges lie below all nodes.
        int edgesAt = hits.size();
        // Each edge's hits are inserted at edgesAt, ahead of earlier edges' hits, because later
        // edges are painted over them.
        for(EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeRealizer er = graph.getEdgeRealizer(ec.edge());
            int at = edgesAt;
            for(int i = 0; i < er.labelCount(); i++) {
                if(( (flags & 0x20) != 0 ) && er.getLabel(i).getBounds().contains(x, y)) {
                    hits.add(at++, er.getLabel(i));
                }
            }
            // The path is widened by EDGE_HIT before the test, and the edge goes after its own
            // labels.
            if(( (flags & 2) != 0 ) && EDGE_HIT.createStrokedShape(er.getPath()).contains(x, y)) {
                hits.add(at, ec.edge());
            }
        }
        ItemSet items = new ItemSet();
        // The full hit list is built first; with firstOnly only the top hit is kept. No hit gives
        // an empty set.
        for(int i = 0; i < hits.size() && !( firstOnly && i > 0 ); i++) {
            items.add(hits.get(i));
        }
        return items;
    }

    /**
     * Paints the edges with their handles and labels, the nodes, the ports with their labels,
     * then the drawables.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The whole area is filled by hand, because this paintComponent does not call the
        // superclass.
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Edges are drawn first, so nodes cover the edge ends at their centers.
        for(EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            graph.getEdgeRealizer(ec.edge()).paint(g2d);
        }
        for(NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer nr = graph.getNodeRealizer(nc.node());
            // app.table.Node ignores the context, so null is passed.
            nr.paintNode(g2d, null);
            for(int i = 0; i < nr.portCount(); i++) {
                Port port = nr.getPort(i);
                // Ports are drawn as blue 6 by 6 squares over their node, with their labels on
                // top.
                g2d.setColor(Color.blue);
                g2d.fill(new Rectangle2D.Double(port.getX() - 3, port.getY() - 3, 6, 6));
                for(Iterator it = PortLabels.labelsOf(port).iterator(); it.hasNext(); ) {
                    ((NodeLabel) it.next()).paint(g2d);
                }
            }
        }
        // Drawables come last, so they cover everything else.
        for(int i = 0; i < drawables.size(); i++) {
            ((Arrow) drawables.get(i)).paint(g2d);
        }
    }
}
