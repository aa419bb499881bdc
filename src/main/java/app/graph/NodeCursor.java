/*
 * Walks a snapshot of nodes; node casts the current item to Node.
 */
package app.graph;

import java.util.Collection;

public class NodeCursor extends ItemCursor {
    public NodeCursor(Collection nodes) {
        super(nodes);
    }

    public Node node() {
        return (Node) current();
    }
}
