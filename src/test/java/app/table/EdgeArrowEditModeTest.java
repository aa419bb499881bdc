/*
 * Checks the mode that turns a dragged edge bend into arrow directions at the edge's ends. Each
 * test builds one edge between two 80 by 40 nodes and adds the mode as a view, then drives mouse
 * events through the editor or calls computeDirection and updateArrow directly. Chosen directions
 * land in the sources and targets maps, and each reported change is collected in updated.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.Test;

import app.graph.DataMap;
import app.graph.Edge;
import app.layout.ArrowType;

public class EdgeArrowEditModeTest {
    /**
     * The only direction the restricted mode below allows; a point above the source node computes
     * to it.
     */
    private static final ArrowType NORTH = ArrowType.create((byte) 1);

    private final Graph2D graph = new Graph2D();
    private final GraphEditor editor = new GraphEditor(graph);
    private final DataMap sources = new DataMap();
    private final DataMap targets = new DataMap();
    private final ArrayList updated = new ArrayList();
    private final EdgeArrowEditMode mode = new EdgeArrowEditMode(sources, targets) {
        protected void onEdgeUpdated(Edge edge) {
            updated.add(edge);
        }
    };

    /**
     * An edge from a node centered at (40, 60) to one centered at (340, 60), with bends at the
     * given x and y 60. Both nodes are 80 by 40.
     */
    private Edge edge(double[] bends) {
        // Source spans x 0 to 80 and y 40 to 80, target x 300 to 380, so bends at y 60 lie level
        // between the centers.
        Edge edge = graph.createEdge(Graphs.node(graph, 0, 40, "a"), Graphs.node(graph, 300, 40, "b"));
        for(int i = 0; i < bends.length; i++) {
            graph.getEdgeRealizer(edge).addHandle(bends[i], 60);
        }
        editor.addView(mode);
        return edge;
    }

    @Test
    public void draggingTheFirstBendPreviewsAndSetsTheSourceDirection() {
        Edge edge = edge(new double[] {150, 200});

        // The press lands on the first bend at (150, 60); the drags move it to x 170, still right
        // of the source.
        Graphs.mouse(editor, MouseEvent.MOUSE_PRESSED, 150, 60);
        Graphs.mouse(editor, MouseEvent.MOUSE_DRAGGED, 160, 60);
        Graphs.mouse(editor, MouseEvent.MOUSE_DRAGGED, 170, 60);
        // the green east arrow lies right of the source node
        assertEquals(Color.green.getRGB(), Graphs.paint(editor).getRGB(89, 60));
        Graphs.mouse(editor, MouseEvent.MOUSE_RELEASED, 170, 60);

        assertFalse(Color.green.getRGB() == Graphs.paint(editor).getRGB(89, 60));
        assertEquals(170, graph.getEdgeRealizer(edge).getHandle(0).getX(), 0);
        assertEquals(ArrowType.create((byte) 4), sources.get(edge));
        // Only the first bend was dragged, so only the source end gets a direction, reported once
        // for the whole drag.
        assertNull(targets.get(edge));
        assertEquals(1, updated.size());
    }

    @Test
    public void computeDirectionGivesTheSideOrAnySide() {
        Handle handle = graph.getEdgeRealizer(edge(new double[] {150})).getHandle(0);

        assertEquals(ArrowType.create((byte) 4), mode.computeDirection(handle, true));
        // Moves the bend from (150, 60) to (-100, 60), left of the source; the next moves reach
        // (40, -100) above it and (40, 200) below it.
        handle.moveBy(-250, 0);
        assertEquals(ArrowType.create((byte) 8), mode.computeDirection(handle, true));
        handle.moveBy(140, -160);
        assertEquals(NORTH, mode.computeDirection(handle, true));
        handle.moveBy(0, 300);
        assertEquals(ArrowType.create((byte) 2), mode.computeDirection(handle, true));
        // inside the node
        handle.moveBy(5, -140);
        assertTrue(mode.computeDirection(handle, true).isAnySide());
        // 70 right of the node, beyond the limit
        handle.moveBy(105, 0);
        // The bend is back at (150, 60), the very point that gave a side at the start; only this
        // limit of 50 makes it give any side now.
        mode.setPortDistanceLimit(50);
        assertTrue(mode.computeDirection(handle, true).isAnySide());
    }

    @Test
    public void updateArrowRejectsDirectionsNotAllowed() {
        EdgeRealizer er = graph.getEdgeRealizer(edge(new double[] {150, 200}));
        // This mode permits only NORTH at either end, so an arrow for any other computed direction
        // is expected in red.
        EdgeArrowEditMode northOnly = new EdgeArrowEditMode(editor, sources, targets) {
            protected ArrowType[] directionsFor(Edge edge, boolean sourceArrow) {
                return new ArrowType[] {NORTH};
            }
        };

        // east of the source and west of the target
        assertTrue(Graphs.hasColor(northOnly.updateArrow(null, er.getHandle(0)), Color.red));
        assertTrue(Graphs.hasColor(northOnly.updateArrow(null, er.getHandle(1)), Color.red));
        // Moves the first bend from (150, 60) to (40, -100), straight above the source node's
        // center.
        er.getHandle(0).moveBy(-110, -160);
        Arrow north = northOnly.updateArrow(null, er.getHandle(0));
        assertTrue(Graphs.hasColor(north, Color.green));
        assertFalse(Graphs.hasColor(north, Color.red));
    }

    @Test
    public void aSingleBendSetsBothEndsAndOnlyChangesAreReported() {
        Edge edge = edge(new double[] {190});

        // A drag from x 190 to 194 passes through 192; with one bend, that bend sets both the
        // source and the target end.
        Graphs.drag(editor, 190, 60, 194, 60);
        assertEquals(ArrowType.create((byte) 4), sources.get(edge));
        assertEquals(ArrowType.create((byte) 8), targets.get(edge));
        assertEquals(1, updated.size());
        // The second drag keeps the bend right of the source and left of the target, so both
        // directions stay the same and nothing new is reported.
        Graphs.drag(editor, 194, 60, 198, 60);
        assertEquals(1, updated.size());
    }
}
