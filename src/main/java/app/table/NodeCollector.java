/*
 * Appends each accepted graph object to the list the caller passed in, so results build up there,
 * duplicates included.
 */
package app.table;

import b.d.a.ItemAcceptor;
import b.graph.GraphObject;
import java.util.ArrayList;

class NodeCollector implements ItemAcceptor {

    private final GraphEditor editor;
    private final ArrayList nodes;

    NodeCollector(GraphEditor editor, ArrayList out) {
        this.editor = editor;
        nodes = out;
    }

    public void accept(GraphObject obj) {
        nodes.add(obj);
    }
}
