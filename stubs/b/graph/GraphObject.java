// Stand-in for an outside type that is not available: the common type of nodes and edges.
package b.graph;

public interface GraphObject {
}
