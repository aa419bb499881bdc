package app.table;

import app.geom.Geometry;
import app.graph.EdgeCursor;
import app.graph.ItemCursor;
import app.graph.Node;

/**
 * A press on a bend handle selects that handle alone, and dragging moves the selected handles.
 */
public class EditMode extends GraphView {
    private double lastX;
    private double lastY;

    public EditMode() {
    }

    public EditMode(GraphEditor editor) {
        super(editor);
    }

    /**
     * Selects the handle under the mouse, else the top node under it, else nothing.
     */
    public void mousePressed(double x, double y) {
        Graph2D graph = getGraph2D();

        lastX = x;
        lastY = y;
        graph.unselectAll();
        for(EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeRealizer er = graph.getEdgeRealizer(ec.edge());
            for(int i = 0; i < er.handleCount(); i++) {
                if(Geometry.distance(x, y, er.getHandle(i).getX(), er.getHandle(i).getY()) <= 4) {
                    graph.setSelected(er.getHandle(i), true);
                    return;
                }
            }
        }
        ItemCursor hit = canvas.pickItems(x, y, 1, true).items();
        if(hit.ok()) {
            graph.setSelected((Node) hit.current(), true);
        }
    }

    public void mouseDragged(double x, double y) {
        dragHandle(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
    }

    public void mouseReleased(double x, double y) {
        releaseDrag(lastX, lastY, x, y);
    }

    /**
     * Moves the selected handles by the mouse's step from (x1, y1) to (x2, y2).
     */
    protected void dragHandle(double x1, double y1, double x2, double y2) {
        moveSelectedHandles(x2 - x1, y2 - y1);
    }

    /**
     * Makes the last step of the drag.
     */
    protected void releaseDrag(double x1, double y1, double x2, double y2) {
        moveSelectedHandles(x2 - x1, y2 - y1);
    }

    private void moveSelectedHandles(double dx, double dy) {
        for(HandleCursor hc = getGraph2D().selectedHandles(); hc.ok(); hc.next()) {
            hc.handle().moveBy(dx, dy);
        }
        getGraph2D().changed();
    }
}
