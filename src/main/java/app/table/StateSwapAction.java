/*
 * Swaps node and edge realizers for copies taken at construction and swaps them back on undo. The
 * constructor stores a createCopy of each given item's realizer in newStates. redo installs those
 * copies and records each realizer it replaces in oldStates, and undo reinstalls the recorded
 * ones. undo iterates oldStates, which only redo creates, so redo must run first. With copyLayout,
 * every install first takes the layout of the realizer it replaces, so only the other state
 * changes hands.
 */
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
     * Keys are the Node and Edge objects and values their realizer copies; the same copy objects
     * are installed again on every redo.
     */
    Hashtable newStates;
    /**
     * Created by the first redo; later redos overwrite its entries with whatever realizers they
     * replace.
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
        // A null cursor counts as zero items and is skipped below.
        int nodeCount = (nodes == null) ? 0 : nodes.size();
        int edgeCount = (edges == null) ? 0 : edges.size();
        // Twice the item count keeps the table under Hashtable's default load factor of 0.75; for
        // 3 nodes and 2 edges the capacity is 10.
        newStates = new Hashtable(2 * (nodeCount + edgeCount));
        if(nodes != null) {
            // The caller's cursor is advanced to its end here.
            for(; nodes.ok(); nodes.next()) {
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
        NodeRealizer currentNr;
        NodeRealizer incomingNr;
        EdgeRealizer currentEr;
        EdgeRealizer incomingEr;
        Object key;

        if(oldStates == null) {
            oldStates = new Hashtable(newStates.size());
        }
        for(Enumeration keys = newStates.keys(); keys.hasMoreElements(); ) {
           key = keys.nextElement();
           if(key instanceof Node) {
               currentNr = graph.getNodeRealizer((Node)key);
               oldStates.put(key, currentNr);
               incomingNr = (NodeRealizer)newStates.get(key);
               // The incoming copy takes on the current geometry, so a node moved after the action
               // was built stays where it is after the swap.
               if(copyLayout) {
                   incomingNr.setLayout(currentNr.getLayout());
               }
               graph.setNodeRealizer((Node)key, incomingNr);
           } else if(key instanceof Edge) {
               currentEr = graph.getEdgeRealizer((Edge)key);
               oldStates.put(key, currentEr);
               incomingEr = (EdgeRealizer)newStates.get(key);
               if(copyLayout) {
                   incomingEr.setLayout(currentEr.getLayout());
               }
               graph.setEdgeRealizer((Edge)key, incomingEr);
           }
        }
    }

    public void undo() {
        NodeRealizer currentNr;
        NodeRealizer incomingNr;
        EdgeRealizer currentEr;
        EdgeRealizer incomingEr;
        Object key;

        for(Enumeration keys = oldStates.keys(); keys.hasMoreElements(); ) {
            key = keys.nextElement();
            if(key instanceof Node) {
                currentNr = graph.getNodeRealizer((Node)key);
                incomingNr = (NodeRealizer)oldStates.get(key);
                // The same layout carry-over as in redo, so undo restores the old state without
                // moving the item.
                if(copyLayout) {
                    incomingNr.setLayout(currentNr.getLayout());
                }
                graph.setNodeRealizer((Node)key, incomingNr);
            } else if(key instanceof Edge) {
                currentEr = graph.getEdgeRealizer((Edge)key);
                incomingEr = (EdgeRealizer)oldStates.get(key);
                if(copyLayout) {
                    incomingEr.setLayout(currentEr.getLayout());
                }
                graph.setEdgeRealizer((Edge)key, incomingEr);
            }
        }
    }
}
