/*
 * A directed edge that holds its source and target nodes and never changes them; only app.graph
 * code, such as Graph.createEdge, can construct one.
 */
package app.graph;

import b.graph.GraphObject;

public class Edge implements GraphObject {
    private final Node source;
    private final Node target;

    Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }
}
