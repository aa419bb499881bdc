/*
 * Checks the view that sets the editor's tooltip to the text under a moved mouse: a node's first
 * label, an edge's label when over its path or label, or a port's label, with setters switching
 * kinds of tips on or off.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;

import org.junit.Test;

import app.graph.Edge;

public class TooltipGraphViewTest {
    private final Graph2D graph = new Graph2D();
    private final GraphEditor editor = new GraphEditor(graph);
    private final TooltipGraphView view = new TooltipGraphView();

    /**
     * Node A centered at (40, 60) with a port P at (80, 60); an edge E from A to a node B, bent at
     * (150, 60) and (200, 60), its label centered at (175, 50).
     */
    public TooltipGraphViewTest() {
        app.graph.Node a = Graphs.node(graph, 0, 40, "A");
        ((Node) graph.getNodeRealizer(a)).addPort(40, 0).addLabel("P");
        Edge edge = graph.createEdge(a, Graphs.node(graph, 300, 40, "B"));
        graph.getEdgeRealizer(edge).addHandle(150, 60);
        graph.getEdgeRealizer(edge).addHandle(200, 60);
        graph.getEdgeRealizer(edge).addLabel("E");
        editor.addView(view);
    }

    private String tipAt(int x, int y) {
        Graphs.mouse(editor, MouseEvent.MOUSE_MOVED, x, y);
        return editor.getToolTipText();
    }

    @Test
    public void hoveringShowsTheTextOfTheItemUnderTheMouse() {
        view.setNodeLabelTipEnabled(true);
        view.setEdgeLabelTipEnabled(true);
        view.setPortTipEnabled(true);

        // (20, 50) is inside A, (120, 60) is on the segment from A to the first bend, and (80, 60)
        // is the port point on A's right edge.
        assertEquals("A", tipAt(20, 50));
        assertEquals("E", tipAt(120, 60));
        assertEquals("E", tipAt(175, 50));
        assertEquals("P", tipAt(80, 60));
        assertNull(tipAt(250, 200));
    }

    @Test
    public void disabledKindsAndEmptyFirstLabelsGiveNoTip() {
        view.setNodeTipEnabled(false);
        assertNull(tipAt(20, 50));

        view.setNodeTipEnabled(true);
        Node c = (Node) graph.getNodeRealizer(Graphs.node(graph, 0, 200, ""));
        c.addLabel("second");
        // C spans (0, 200) to (80, 240); its first label is empty, and the second label does not
        // stand in for it.
        assertNull(tipAt(10, 210));
    }
}
