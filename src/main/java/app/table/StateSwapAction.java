package app.table;

import java.util.Enumeration;
import java.util.Hashtable;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;

/**
 * Token for the swap of node and edge states.
 */
class StateSwapAction extends UndoAction {
    /**
     * Keys are nodes and edges. Values are the realizers installed by redo.
     */
    Hashtable newStates;
    /**
     * Filled by redo with the realizers it replaced. undo expects redo to have run at least once.
     */
    Hashtable oldStates;
    Graph2D graph;

    private boolean copyLayout;

    /**
     * Instantiates a swap action for the given nodes and edges of <code>graph</code>.
     * If <code>copyLayout</code> is set to <code>true</code>, the current layout of
     * each item is carried over to the state that replaces it.
     */
    StateSwapAction(Graph2D graph, NodeCursor nodes, EdgeCursor edges, boolean copyLayout) {
        this.copyLayout = copyLayout;
        this.graph = graph;
        // A null cursor counts as an empty selection.
        int size1 = (nodes == null) ? 0 : nodes.size();
        int size2 = (edges == null) ? 0 : edges.size();
        // Twice the item count keeps the table below the Hashtable default load factor, so it
        // never rehashes while filling.
        newStates = new Hashtable(2 * (size1 + size2));
        if(nodes != null) {
            // The cursors are read from their current position and are left exhausted.
            for(; nodes.ok(); nodes.next()) {
               // Copies snapshot the realizers as they are now, so later edits to the live
               // realizers do not change the stored state.
               newStates.put(nodes.node(), graph.getNodeRealizer(nodes.node()).createCopy());
            }
        }
        if(edges != null) {
            for(; edges.ok(); edges.next()) {
               newStates.put(edges.edge(), graph.getEdgeRealizer(edges.edge()).createCopy());
            }
        }
    }

    public void redo() {
        NodeRealizer nr1;
        NodeRealizer nr2;
        EdgeRealizer er1;
        EdgeRealizer er2;
        Object key;

        // Created on the first redo only. Later redos overwrite the entries for the same keys.
        if(oldStates == null) {
            oldStates = new Hashtable(newStates.size());
        }
        for(Enumeration enum2 = newStates.keys(); enum2.hasMoreElements(); ) {
           key = enum2.nextElement();
           if(key instanceof Node) {
               nr1 = graph.getNodeRealizer((Node)key);
               oldStates.put((Node)key, nr1);
               nr2 = (NodeRealizer)newStates.get((Node)key);
               // The incoming realizer takes over the outgoing one's layout, so the item keeps its
               // place and size.
               if(copyLayout) {
                   nr2.setLayout(nr1.getLayout());
               }
               graph.setNodeRealizer((Node)key, nr2);
           } else if(key instanceof Edge) {
               er1 = graph.getEdgeRealizer((Edge)key);
               oldStates.put((Edge)key, er1);
               er2 = (EdgeRealizer)newStates.get((Edge)key);
               if(copyLayout) {
                   er2.setLayout(er1.getLayout());
               }
               graph.setEdgeRealizer((Edge)key, er2);
           }
        }
    }

    public void undo() {
        NodeRealizer nr1;
        NodeRealizer nr2;
        EdgeRealizer er1;
        EdgeRealizer er2;
        Object key;

        for(Enumeration enum2 = oldStates.keys(); enum2.hasMoreElements(); ) {
            key = enum2.nextElement();
            if(key instanceof Node) {
                nr1 = graph.getNodeRealizer((Node)key);
                nr2 = (NodeRealizer)oldStates.get((Node)key);
                if(copyLayout) {
                    nr2.setLayout(nr1.getLayout());
                }
                graph.setNodeRealizer((Node)key, nr2);
            } else if(key instanceof Edge) {
                er1 = graph.getEdgeRealizer((Edge)key);
                er2 = (EdgeRealizer)oldStates.get((Edge)key);
                if(copyLayout) {
                    er2.setLayout(er1.getLayout());
                }
                graph.setEdgeRealizer((Edge)key, er2);
            }
        }
    }
}
