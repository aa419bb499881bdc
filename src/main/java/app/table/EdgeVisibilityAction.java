/*
 * Undoable removal of a single edge: redo removes the stored edge from edgeModel, and undo
 * reinserts that same edge object.
 */
package app.table;

import app.graph.Edge;
import app.graph.Graph;

class EdgeVisibilityAction extends UndoAction {
    Edge edge;
    Graph edgeModel;

    EdgeVisibilityAction(Graph edgeModel, Edge edge) {
        this.edge = edge;
        this.edgeModel = edgeModel;
    }

    public void redo() {
        edgeModel.removeEdge(edge);
    }

    public void undo() {
        edgeModel.reinsertEdge(edge);
    }

}
