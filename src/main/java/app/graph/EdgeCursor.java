/*
 * Walks a snapshot of edges; edge casts the current item to Edge.
 */
package app.graph;

import java.util.Collection;

public class EdgeCursor extends ItemCursor {
    public EdgeCursor(Collection edges) {
        super(edges);
    }

    public Edge edge() {
        return (Edge) current();
    }
}
