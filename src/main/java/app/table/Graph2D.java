/*
 * Adds to Graph a realizer for each node and edge, kept in one map keyed by the item, plus a node
 * selection and a handle selection. Each change to realizers or to either selection calls changed,
 * which repaints every GraphEditor in editors; a GraphEditor adds itself there when constructed.
 * Node selection changes go to the selection listeners, while handle selection changes do not.
 * Realizers set here are bound back to this graph, so they can find node centers and editors.
 */
package app.table;

import java.util.ArrayList;
import java.util.HashMap;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

/**
 * A graph whose nodes and edges have realizers, with a selection of nodes and of handles. New
 * nodes get an app.table.Node realizer and new edges an EdgeRealizer.
 */
public class Graph2D extends Graph {
    /**
     * Nodes and edges share this map as keys; an item that has no realizer gives null.
     */
    private final HashMap realizers = new HashMap();
    /**
     * Kept in selection order. A node appears at most once, because setSelected returns early when
     * nothing would change.
     */
    private final ArrayList selectedNodes = new ArrayList();
    /**
     * A handle appears at most once: setSelected removes it before adding it back, which moves a
     * reselected handle to the end.
     */
    private final ArrayList selectedHandles = new ArrayList();
    private final ArrayList selectionListeners = new ArrayList();
    /**
     * The editors that show this graph.
     */
    final ArrayList editors = new ArrayList();

    public Node createNode() {
        Node node = super.createNode();
        // The realizer is set after the base class has listed the node, so the node is already in
        // the graph when changed repaints.
        setNodeRealizer(node, new app.table.Node());
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = super.createEdge(source, target);
        setEdgeRealizer(edge, new EdgeRealizer());
        return edge;
    }

    public NodeRealizer getNodeRealizer(Node node) {
        return (NodeRealizer) realizers.get(node);
    }

    public void setNodeRealizer(Node node, NodeRealizer realizer) {
        realizers.put(node, realizer);
        // Only app.table.Node realizers learn their graph; other NodeRealizer types are stored
        // without it.
        if(realizer instanceof app.table.Node) {
            ((app.table.Node) realizer).graph = this;
        }
        changed();
    }

    public EdgeRealizer getEdgeRealizer(Edge edge) {
        return (EdgeRealizer) realizers.get(edge);
    }

    public void setEdgeRealizer(Edge edge, EdgeRealizer realizer) {
        realizers.put(edge, realizer);
        // The realizer needs both graph and edge to find the end node centers for its path.
        realizer.graph = this;
        realizer.edge = edge;
        changed();
    }

    public NodeCursor selectedNodes() {
        return new NodeCursor(selectedNodes);
    }

    public HandleCursor selectedHandles() {
        return new HandleCursor(selectedHandles);
    }

    public void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Selects or unselects the node and tells the selection listeners when that changes it.
     */
    public void setSelected(Node node, boolean selected) {
        // Example: selecting a node that is already selected returns here with no listener call
        // and no repaint.
        if(selected == selectedNodes.contains(node)) {
            return;
        }
        if(selected) {
            selectedNodes.add(node);
        } else {
            selectedNodes.remove(node);
        }
        // Listeners are told after the list has changed, so selectedNodes already reflects the
        // change.
        for(int i = 0; i < selectionListeners.size(); i++) {
            SelectionListener listener = (SelectionListener) selectionListeners.get(i);
            if(selected) {
                listener.onAdded(node);
            } else {
                listener.onRemoved(node);
            }
        }
        changed();
    }

    public void setSelected(Handle handle, boolean selected) {
        selectedHandles.remove(handle);
        if(selected) {
            selectedHandles.add(handle);
        }
        changed();
    }

    public void unselectAll() {
        // The cursor walks a snapshot, so removing nodes from selectedNodes inside this loop is
        // allowed. Each removal tells the listeners, but the handles are cleared without telling
        // anyone.
        for(NodeCursor nc = selectedNodes(); nc.ok(); nc.next()) {
            setSelected(nc.node(), false);
        }
        selectedHandles.clear();
        changed();
    }

    /**
     * Asks the editors that show this graph to repaint.
     */
    protected void changed() {
        // repaint on a Swing component only schedules painting, so many changes in one event cost
        // one paint.
        for(int i = 0; i < editors.size(); i++) {
            ((GraphEditor) editors.get(i)).repaint();
        }
    }
}
