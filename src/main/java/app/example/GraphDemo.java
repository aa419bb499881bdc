/*
 * Builds a three-node graph with two bent edges and a port on node C, shows it in a GraphEditor
 * with a tooltip view and an edge arrow edit mode, and puts that editor in a frame. main hands
 * show to the Swing event thread. show creates the nodes first, then the edges between them, then
 * the editor and its views, and only then the frame. The anonymous edit mode prints each updated
 * edge's end node names and the source and target directions it holds for that edge.
 */
package app.example;

import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.table.EdgeArrowEditMode;
import app.table.EdgeRealizer;
import app.table.Graph2D;
import app.table.GraphEditor;
import app.table.TooltipGraphView;

/**
 * Shows a small graph. Hovering shows tooltips; dragging the first or last bend of an edge sets
 * the direction of that end, which is printed on release.
 */
public class GraphDemo {
    public static void main(String[] args) {
        // Swing components must be built and shown on the event dispatch thread, so show runs
        // there and not on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show();
            }
        });
    }

    static void show() {
        final Graph2D graph = new Graph2D();
        Node a = createNode(graph, "A", 60, 60);
        Node b = createNode(graph, "B", 360, 60);
        Node c = createNode(graph, "C", 210, 300);
        ((app.table.Node) graph.getNodeRealizer(c)).addPort(40, 0).addLabel("port");
        EdgeRealizer ab = graph.getEdgeRealizer(graph.createEdge(a, b));
        // With A's center at (100, 80) and B's at (400, 80), the path runs straight through (200,
        // 80) and (300, 80).
        ab.addHandle(200, 80);
        ab.addHandle(300, 80);
        // With two handles the label point is the middle of the segment between them, moved up 10:
        // (250, 70).
        ab.addLabel("A to B");
        EdgeRealizer bc = graph.getEdgeRealizer(graph.createEdge(b, c));
        bc.addHandle(400, 200);
        bc.addHandle(330, 250);

        GraphEditor editor = new GraphEditor(graph);
        TooltipGraphView tips = new TooltipGraphView();
        tips.setNodeLabelTipEnabled(true);
        tips.setEdgeLabelTipEnabled(true);
        tips.setPortTipEnabled(true);
        editor.addView(tips);
        // Views get each mouse event in the order they were added, so the tooltip view sees every
        // event before this edit mode does.
        editor.addView(new EdgeArrowEditMode(editor, new DataMap(), new DataMap()) {
            protected void onEdgeUpdated(Edge edge) {
                // name reads label 0, which every node made by createNode has.
                System.out.println("edge " + name(graph, edge.source()) + " -> " + name(graph, edge.target())
                        + ": source " + getSourceDirections().get(edge)
                        + ", target " + getTargetDirections().get(edge));
            }
        });

        JFrame frame = new JFrame("Graph demo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(editor);
        // pack sizes the frame to the editor's preferred 640 by 480.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Returns a node whose realizer box is 80 by 40 with its upper left corner at (x, y), and
     * which has one label.
     */
    private static Node createNode(Graph2D graph, String label, double x, double y) {
        Node node = graph.createNode();
        app.table.Node realizer = (app.table.Node) graph.getNodeRealizer(node);
        realizer.setLayout(new Rectangle2D.Double(x, y, 80, 40));
        realizer.addLabel(label);
        return node;
    }

    private static String name(Graph2D graph, Node node) {
        // Only nodes made by createNode reach this method, and each of them has label 0.
        return graph.getNodeRealizer(node).getLabel(0).getText();
    }
}
