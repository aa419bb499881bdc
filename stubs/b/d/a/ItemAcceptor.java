// Stand-in for an outside type that is not available: receives graph objects one at a time.
package b.d.a;

import b.graph.GraphObject;

public interface ItemAcceptor {
    void accept(GraphObject obj);
}
