/*
 * A node with no state of its own that serves as an identity key, as in Graph2D's realizer map.
 */
package app.graph;

import b.graph.GraphObject;

public class Node implements GraphObject {
}
