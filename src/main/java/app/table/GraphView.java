package app.table;

/**
 * The base of the views of a GraphEditor. The editor hands each view its mouse events, in view
 * coordinates; the methods here do nothing.
 */
public class GraphView {
    protected GraphEditor canvas;

    public GraphView() {
    }

    public GraphView(GraphEditor editor) {
        canvas = editor;
    }

    public Graph2D getGraph2D() {
        return canvas.getGraph2D();
    }

    public void mouseMoved(double x, double y) {
    }

    public void mousePressed(double x, double y) {
    }

    public void mouseDragged(double x, double y) {
    }

    public void mouseReleased(double x, double y) {
    }

    protected void processItems(ItemSet items) {
    }
}
