/*
 * Keeps nodes and edges in creation order, and the cursors return them in that order. Each cursor
 * walks a snapshot, so the graph may change while a cursor is open. removeEdge and reinsertEdge
 * call changed, which does nothing here; Graph2D overrides it to repaint.
 */
package app.graph;

import java.util.ArrayList;

public class Graph {
    private final ArrayList nodes = new ArrayList();
    private final ArrayList edges = new ArrayList();

    public Node createNode() {
        Node node = new Node();
        nodes.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        edges.add(edge);
        return edge;
    }

    public NodeCursor nodes() {
        return new NodeCursor(nodes);
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edges);
    }

    public void removeEdge(Edge edge) {
        edges.remove(edge);
        changed();
    }

    /**
     * Puts an edge taken out by removeEdge back into the graph.
     */
    public void reinsertEdge(Edge edge) {
        // The edge goes to the end of the list, so it now comes after edges created later than it.
        edges.add(edge);
        changed();
    }

    protected void changed() {
    }
}
