/*
 * Exercises several pieces of the table package against one graph of two nodes joined by an edge:
 * the undoable state swap and edge hiding actions, the host that coalesces refresh requests on the
 * AWT event queue, node painters, the realizer adapter, a mapper, a collector, selection
 * listeners, path painting and the state exception switch. The source node's original realizer is
 * kept so tests can compare it by identity with what the graph holds after redo and undo.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import app.graph.Edge;
import b.graph.GraphObject;
import com.intellij.support.state.StateException;

public class GraphJobsTest {
    private final Graph2D graph = new Graph2D();
    private final GraphEditor editor = new GraphEditor(graph);
    /**
     * Centered at (50, 30), 80 by 40, labelled W.
     */
    private final app.graph.Node node = Graphs.node(graph, 10, 10, "W");
    /**
     * Target node centered at (340, 30), so the edge runs level at y 30.
     */
    private final Edge edge = graph.createEdge(node, Graphs.node(graph, 300, 10, "B"));
    private final Node realizer = (Node) graph.getNodeRealizer(node);

    @Test
    public void stateSwapInstallsSnapshotsAndUndoRestores() {
        EdgeRealizer edgeRealizer = graph.getEdgeRealizer(edge);
        // Built with false before the node moves, so redo installs what was captured here: x 10
        // and label W.
        StateSwapAction swap = new StateSwapAction(graph, graph.nodes(), graph.edges(), false);
        realizer.setLayout(new Rectangle2D.Double(100, 100, 80, 40));

        swap.redo();
        assertEquals(10, graph.getNodeRealizer(node).getLayout().getX(), 0);
        assertEquals("W", graph.getNodeRealizer(node).getLabel(0).getText());
        // Redo puts a different edge realizer in place; undo then restores both originals by
        // identity.
        assertNotSame(edgeRealizer, graph.getEdgeRealizer(edge));
        swap.undo();
        assertSame(realizer, graph.getNodeRealizer(node));
        assertSame(edgeRealizer, graph.getEdgeRealizer(edge));
    }

    @Test
    public void stateSwapCanCarryTheLayoutOver() {
        graph.getEdgeRealizer(edge).addHandle(150, 30);
        // With true the swap carries the current layout over: the node moved to x 100 and the bend
        // from y 30 to 80 after construction, and redo keeps both.
        StateSwapAction swap = new StateSwapAction(graph, graph.nodes(), graph.edges(), true);
        realizer.setLayout(new Rectangle2D.Double(100, 100, 80, 40));
        graph.getEdgeRealizer(edge).getHandle(0).moveBy(0, 50);

        swap.redo();
        assertEquals(100, graph.getNodeRealizer(node).getLayout().getX(), 0);
        assertEquals(80, graph.getEdgeRealizer(edge).getHandle(0).getY(), 0);
        // A change made while the swapped-in realizer is active survives undo: the restored
        // original reports x 200.
        graph.getNodeRealizer(node).setLayout(new Rectangle2D.Double(200, 100, 80, 40));
        swap.undo();
        assertSame(realizer, graph.getNodeRealizer(node));
        assertEquals(200, realizer.getLayout().getX(), 0);
    }

    @Test
    public void edgeVisibilityHidesAndRestoresTheSameEdge() {
        EdgeVisibilityAction hide = new EdgeVisibilityAction(graph, edge);
        // Redo removes the edge from the graph; undo returns the very same Edge object.
        hide.redo();
        assertEquals(0, graph.edges().size());
        hide.undo();
        assertSame(edge, graph.edges().edge());
    }

    private final int[] refreshes = new int[1];
    private final Host host = new Host(new Runnable() {
        public void run() {
            refreshes[0]++;
        }
    });

    /**
     * invokeAndWait with an empty task returns only after every event queued before it has run.
     */
    private static void flushEvents() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void refreshRequestsAreCoalescedAndOnlyTheNewestRuns() throws Exception {
        // Both requests are made within one event-queue task; after the flush only one refresh has
        // run.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                host.requestRefresh();
                host.requestRefresh();
            }
        });
        flushEvents();
        assertEquals(1, refreshes[0]);

        DeferredRunnable newer = new DeferredRunnable(host);
        // Marks newer as the pending task; a DeferredRunnable that is not the pending one leaves
        // the count at 1 when run.
        Scheduler.setPendingTask(Host.getScheduler(host), newer);
        new DeferredRunnable(host).run();
        assertEquals(1, refreshes[0]);
        newer.run();
        // Running the pending task twice adds only one refresh, taking the count to 2.
        newer.run();
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void aBlockedSchedulerSkipsTheRefresh() throws Exception {
        Host.getScheduler(host).setBlocked(true);
        // While blocked, the request runs no refresh, yet the pending task is still set after the
        // flush.
        host.requestRefresh();
        flushEvents();
        assertEquals(0, refreshes[0]);
        assertNotNull(Scheduler.getPendingTask(Host.getScheduler(host)));
    }

    /**
     * True when any pixel in x0 to x1 and y0 to y1, ends excluded, has green below 100; black text
     * counts, fill with green 230 and white do not.
     */
    private static boolean darkIn(BufferedImage image, int x0, int y0, int x1, int y1) {
        for(int x = x0; x < x1; x++) {
            for(int y = y0; y < y1; y++) {
                if(new Color(image.getRGB(x, y)).getGreen() < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void paintersDrawBackgroundUnderForegroundOrContentOnly() {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The node spans x 10 to 90 and y 10 to 50; (20, 20) gets the fill, and label W around
        // (50, 30) shows dark.
        realizer.paintNode(g, null);
        assertEquals(new Color(255, 230, 160).getRGB(), image.getRGB(20, 20));
        assertEquals(Color.black.getRGB(), image.getRGB(10, 30));
        assertTrue(darkIn(image, 40, 20, 60, 40));

        // Clearing to white shows SimplePainter leaves the fill out at (20, 20) but still draws
        // the label.
        g.setColor(Color.white);
        g.fillRect(0, 0, 120, 60);
        BasePainter simple = new SimplePainter();
        simple.realizer = realizer;
        simple.render(g);
        assertEquals(Color.white.getRGB(), image.getRGB(20, 20));
        assertTrue(darkIn(image, 40, 20, 60, 40));
    }

    @Test
    public void theAdapterForwardsToItsHost() {
        NodeRealizer adapter = new NodeRealizerAdapter(realizer, null);
        // Setting the layout through the adapter moves the host: 100 + 60 / 2 gives center x 130
        // for both, and (150, 10) lies inside.
        adapter.setLayout(new Rectangle2D.Double(100, 0, 60, 20));
        assertEquals(130, realizer.getCenterX(), 0);
        assertEquals(130, adapter.getCenterX(), 0);
        assertTrue(adapter.contains(150, 10));
        assertSame(realizer.getLabel(0), adapter.getLabel(0));
        assertSame(realizer.getSettings(), adapter.getSettings());
    }

    @Test
    public void identityMapperMapsKeysToThemselves() {
        Object key = new Object();
        assertSame(key, new IdentityMapper(editor).get(key));
    }

    @Test
    public void nodeCollectorKeepsEveryObjectInOrder() {
        ArrayList out = new ArrayList();
        NodeCollector collector = new NodeCollector(editor, out);
        collector.accept(node);
        collector.accept(null);
        collector.accept(node);
        assertEquals(Arrays.asList(new Object[] {node, null, node}), out);
    }

    @Test
    public void selectionListenersHearPressesOnNodes() {
        final ArrayList heard = new ArrayList();
        graph.addSelectionListener(new SelectionListener() {
            public void onAdded(GraphObject object) {
                heard.add("+");
                heard.add(object);
            }

            public void onRemoved(GraphObject object) {
                heard.add("-");
                heard.add(object);
            }
        });
        editor.addView(new EditMode());
        // A press at (50, 30), the node's center, selects it; a press on empty space deselects it,
        // so an add then a remove is heard.
        Graphs.mouse(editor, MouseEvent.MOUSE_PRESSED, 50, 30);
        Graphs.mouse(editor, MouseEvent.MOUSE_PRESSED, 200, 200);
        assertEquals(Arrays.asList(new Object[] {"+", node, "-", node}), heard);
    }

    @Test
    public void aCallersPathPainterDrawsTheEdgePath() {
        final ArrayList paths = new ArrayList();
        graph.getEdgeRealizer(edge).setPathPainter(new PathPainter() {
            public void paintPath(RealizerContext context, PathSpec spec, GeneralPath path, Graphics2D graphics) {
                paths.add(path);
            }
        });
        Graphs.paint(editor);
        assertEquals(1, paths.size());
        GeneralPath path = (GeneralPath) paths.get(0);
        assertEquals(340, path.getCurrentPoint().getX(), 0);
        // The path runs from the source center (50, 30) to the target center (340, 30): width 290,
        // height 0, ending at x 340.
        assertEquals(new Rectangle2D.Double(50, 30, 290, 0), path.getBounds2D());
    }

    @Test
    public void stateExceptionFlagSwitches() {
        StateException.setEnabled(true);
        assertFalse(StateException.isDisabled());
        StateException.setEnabled(false);
        assertTrue(StateException.isDisabled());
    }
}
