/*
 * Callback pair notified when a graph object is added or removed.
 */
package app.table;

import b.graph.GraphObject;

public interface SelectionListener {
    void onAdded(GraphObject object);
    void onRemoved(GraphObject object);
}
