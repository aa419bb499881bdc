// Stand-in for an outside type that is not available: the painter slot of a node configuration.
package b.d;

public interface dF {
    void update(app.table.Node node);
}
