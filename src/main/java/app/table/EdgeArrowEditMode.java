/*
 * Lets the user set a port direction at an edge end by dragging that end's handle. On the first
 * drag event of a gesture, dragHandle keeps the handle only if it is the single selected handle,
 * builds a preview with createArrow and adds it to the canvas. Later drag events rebuild the
 * preview through updateArrow. releaseDrag writes the direction computed from the handle position
 * into sourceDirections or targetDirections, removes the preview and calls the onArrowAttached and
 * onEdgeUpdated hooks. The idle flag marks the first event of a gesture and is reset on release;
 * hitHandle and currentArrow carry the gesture's state in between.
 */
package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;

import app.geom.Geometry;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.ArrowType;

public class EdgeArrowEditMode extends EditMode {
    /**
     * Largest gap between a handle and the node side it faces that still yields a direction;
     * computeDirection returns type 0 when the gap is this value or more.
     */
    private float portDistanceLimit = 500;
    protected DataMap sourceDirections;
    protected DataMap targetDirections;
    /**
     * Preview currently added to the canvas, or null when none is shown.
     */
    protected Arrow currentArrow;
    /**
     * True between gestures. The first dragHandle call that finds it true sets up the gesture, and
     * releaseDrag sets it back in its finally block.
     */
    private boolean idle = true;
    /**
     * Handle dragged in the current gesture. It stays null when the drag is not tracked, either
     * because the selection was not exactly one handle or because createArrow returned null.
     */
    private Handle hitHandle;
    /**
     * Candidate set that directionsFor returns by default; updateArrow matches a computed
     * direction against it with equals.
     */
    private static final ArrowType[] ALL_DIRECTIONS = new ArrowType[] {
        ArrowType.create((byte) 1), ArrowType.create((byte) 4),
        ArrowType.create((byte) 2), ArrowType.create((byte) 8)
    };
    private static final float HANDLE_OFFSET_SMALL = 5;
    private static final float HANDLE_OFFSET = 10;
    private static final float HANDLE_OFFSET_LARGE = 15;
    /**
     * Allowed-arrow polygon as (x, y) pairs around the anchor point. Its tip is at (0, -7.5) and
     * its shaft runs down to y 7.5, so with the identity rotation in buildArrow it points toward
     * negative y.
     */
    private static final float[] ALLOWED_SHAPE = new float[] {
        -1.6666666f, 7.5f,
        -1.6666666f, 0,
        -5, 0, 0, -7.5f,
        5, 0, 1.6666666f, 0,
        1.6666666f, 7.5f
    };
    private static final float ARROW_STEP = 2.5f;
    private static final float ARROW_HALF_WIDTH = 5f;
    private static final float ARROW_LENGTH = 7.5f;
    /**
     * Twelve vertices outlining an X centred on the anchor, with arms reaching 7.5 along each
     * diagonal. buildArrow rotates it with the same matrix as the allowed shape.
     */
    private static final float[] REJECTED_SHAPE = new float[] {
        0, ARROW_STEP,
        ARROW_HALF_WIDTH, ARROW_LENGTH,
        ARROW_LENGTH, ARROW_HALF_WIDTH,
        ARROW_STEP, 0,
        ARROW_LENGTH, -ARROW_HALF_WIDTH,
        ARROW_HALF_WIDTH, -ARROW_LENGTH,
        0, -ARROW_STEP,
        -ARROW_HALF_WIDTH, -ARROW_LENGTH,
        -ARROW_LENGTH, -ARROW_HALF_WIDTH,
        -ARROW_STEP, 0,
        -ARROW_LENGTH, ARROW_HALF_WIDTH,
        -ARROW_HALF_WIDTH, ARROW_LENGTH
    };
    /**
     * Only affects target ends in buildArrow, where true selects a rotation table that turns the
     * arrow toward the node.
     */
    private boolean snapToPort = true;

    /**
     * Sets <code>sourceDirections</code> and <code>targetDirections</code> to the given
     * maps.
     */
    public EdgeArrowEditMode(DataMap sourceDirections, DataMap targetDirections) {
        // Either map may be null, and hasDirections then reports that end as taking no directions.
        setSourceDirections(sourceDirections);
        setTargetDirections(targetDirections);
    }

    public EdgeArrowEditMode(GraphEditor editor, DataMap sourceDirections,
            DataMap targetDirections) {
        super(editor);
        setSourceDirections(sourceDirections);
        setTargetDirections(targetDirections);
    }

    protected void releaseDrag(double x1, double y1, double x2, double y2) {
        super.releaseDrag(x1, y1, x2, y2);
        Edge updatedEdge = null;
        ArrowType direction;

        try {
            // Only a tracked gesture writes directions; when hitHandle is null, dragHandle treated
            // the drag as plain handle movement.
            if(hitHandle != null) {
                // An edge whose realizer has a single handle makes that handle both first and
                // last, so both ends are evaluated and both maps may be written.
                if(( sourceDirections != null ) && isFirstHandle(hitHandle)
                        && hasDirections(hitHandle.getEdge(), true)) {
                    direction = computeDirection(hitHandle, true);
                    // The map is written only when the direction differs from the stored value.
                    // Releasing on the same side reports no update, and a null direction leaves
                    // the map untouched.
                    if((direction != null) && !direction.equals(sourceDirections.get(hitHandle.getEdge()))) {
                        sourceDirections.set(hitHandle.getEdge(), direction);
                        updatedEdge = hitHandle.getEdge();
                    }
                }
                if(( targetDirections != null ) && isLastHandle(hitHandle)
                        && hasDirections(hitHandle.getEdge(), false)) {
                    direction = computeDirection(hitHandle, false);
                    if((direction != null) && !direction.equals(targetDirections.get(hitHandle.getEdge()))) {
                        targetDirections.set(hitHandle.getEdge(), direction);
                        updatedEdge = hitHandle.getEdge();
                    }
                }
                hitHandle = null;
                if(currentArrow != null) {
                    // The preview leaves the canvas before onArrowAttached receives it.
                    canvas.removeDrawable(currentArrow);
                    onArrowAttached(currentArrow);
                    currentArrow = null;
                }
            }
        } finally {
            // Resetting in finally means a failing map write still lets the next drag start a new
            // gesture.
            idle = true;
        }
        // Called once per release, after the finally block, with the edge from the last map that
        // changed.
        if(updatedEdge != null) {
            onEdgeUpdated(updatedEdge);
        }
    }

    protected void onEdgeUpdated(Edge edge) {

    }

    protected void dragHandle(double x1, double y1, double x2, double y2) {
        Arrow updated;

        if(idle) {
            idle = false;
            Graph2D graph = getGraph2D();
            NodeCursor sel = graph.selectedNodes();
            HandleCursor hc = graph.selectedHandles();
            // only a single selected handle with no selected nodes is tracked
            if(!sel.ok() && hc.ok()) {
                hitHandle = hc.handle();
                // Advancing the cursor detects a second selected handle, which cancels tracking.
                hc.next();
                if(hc.ok()) {
                    hitHandle = null;
                }
            } else {
                hitHandle = null;
            }
            if(hitHandle == null) {
                super.dragHandle(x1, y1, x2, y2);
                return;
            }
            // A null arrow means neither end at this handle takes directions, so the gesture
            // continues as a plain drag with hitHandle cleared.
            currentArrow = createArrow(hitHandle);
            if(currentArrow != null) {
                canvas.addDrawable(currentArrow);
                super.dragHandle(x1, y1, x2, y2);
                return;
            }
            hitHandle = null;
            super.dragHandle(x1, y1, x2, y2);
            return;
        }
        // The default updateArrow builds a new CompositeArrow whenever it returns non-null, so the
        // canvas drawable is normally swapped on every event. A null result removes the preview
        // but keeps hitHandle, so release still writes directions.
        if(hitHandle != null) {
            updated = updateArrow(currentArrow, hitHandle);
            if(updated != currentArrow) {
                if(currentArrow != null) {
                    canvas.removeDrawable(currentArrow);
                }
                currentArrow = updated;
                if(currentArrow != null) {
                    canvas.addDrawable(currentArrow);
                }
            }
        }
        // The base drag always runs, so the handle itself keeps moving whether or not a preview is
        // shown.
        super.dragHandle(x1, y1, x2, y2);
    }

    /**
     * Specifies whether or not this edit mode assigns directions to the given end of
     * <code>edge</code>.
     * The default implementation returns true if the map for that end is not
     * <code>null</code>.
     */
    protected boolean hasDirections(Edge edge, boolean sourceArrow) {
        return sourceArrow ? (sourceDirections != null) : (targetDirections != null);
    }

    protected boolean isFirstHandle(Handle h) {
        Graph2D graph = getGraph2D();
        EdgeRealizer er = graph.getEdgeRealizer(h.getEdge());

        // Compared by identity with the realizer's handle at index 0.
        return ( er.getHandle(0) == h );
    }

    protected boolean isLastHandle(Handle handle) {
        EdgeRealizer er = getGraph2D().getEdgeRealizer(handle.getEdge());

        // Compared by identity with the handle at index handleCount - 1; for a one-handle realizer
        // this is the same handle as in isFirstHandle.
        return ( er.getHandle(er.handleCount() - 1) == handle );
    }

    protected Arrow createArrow(Handle h) {
        // The default updateArrow never reads its arrow argument, so passing null builds the
        // preview from scratch.
        return updateArrow(null, h);
    }

    protected void onArrowAttached(Arrow arrow) {

    }

    protected ArrowType computeDirection(Handle handle, boolean sourceArrow) {
        Graph2D g = getGraph2D();
        NodeRealizer node = g.getNodeRealizer(sourceArrow ? handle.getEdge().source() : handle.getEdge().target());
        // Width-to-height ratio, with both sides clamped to at least 20 so very flat or tall nodes
        // do not distort it. For a 100x40 node the ratio is 2.5. A handle 50 right and 30 below
        // the center gives scaledDx 20 and dy 30, so the vertical branch is taken.
        double proportion = Math.max(20.0, node.getWidth()) / Math.max(20.0, node.getHeight());

        // handles close to or inside the node get no direction
        if((Geometry.distance(node.getCenterX(), node.getCenterY(), handle.getX(), handle.getY()) < 20.0) || node.contains(handle.getX(), handle.getY())) {
            return ArrowType.create((byte)0);
        }
        // Dividing the x offset by the width-to-height ratio makes wide nodes favour the vertical
        // sides less. For a 100x40 node (ratio 2.5) and a handle 60 right and 20 above the center,
        // scaledDx is 24 against dy -20, so the horizontal branch on the right is taken.
        double scaledDx = (handle.getX() - node.getCenterX()) / proportion;
        double dy = handle.getY() - node.getCenterY();

        // A tie between abs(scaledDx) and abs(dy) goes to the vertical branch.
        if(Math.abs(scaledDx) > Math.abs(dy)) {
            if(scaledDx > 0) {
                // The gap is measured from the node side, not its center. In the example above it
                // is 60 - 100 * 0.5 = 10, below the default limit 500, so the nonzero code is
                // returned.
                return ArrowType.create((handle.getX() - node.getCenterX() - node.getWidth() * 0.5) < portDistanceLimit ? (byte)4 : (byte)0);
            } else {
                return ArrowType.create((node.getCenterX() - node.getWidth() * 0.5 - handle.getX()) < portDistanceLimit ? (byte)8 : (byte)0);
            }
        } else {
            if(dy > 0) {
                return ArrowType.create((handle.getY() - node.getCenterY() - node.getHeight() * 0.5) < portDistanceLimit ? (byte)2 : (byte)0);
            } else {
                return ArrowType.create((node.getCenterY() - node.getHeight() * 0.5 - handle.getY()) < portDistanceLimit ? (byte)1 : (byte)0);
            }
        }
    }

    protected Arrow updateArrow(Arrow arrow, Handle handle) {
        ArrowType[] rejectedTarget = null;
        ArrowType[] allowedTarget = null;
        ArrowType[] rejectedSource = null;
        ArrowType[] allowedSource = null;

        // A computed direction that is in directionsFor narrows the allowed set to that one alone,
        // and one that is not becomes the only rejected direction. A null or any-side result keeps
        // the whole allowed set, so every candidate is previewed.
        if (isFirstHandle(handle)) {
            if(hasDirections(handle.getEdge(), true)) {
                allowedSource = directionsFor(handle.getEdge(), true);
                ArrowType direction = computeDirection(handle, true);

                if((direction != null) && !direction.isAnySide()) {
                    boolean found = false;

                    for(int i = 0; ( i < allowedSource.length ); i++) {
                        found = allowedSource[i].equals(direction);
                        if(found) {
                            break;
                        }
                    }
                    if(found) {
                        allowedSource = new ArrowType[] {direction};
                    } else {
                        rejectedSource = new ArrowType[] {direction};
                        allowedSource = null;
                    }
                }
            }
        }
        // When the handle is both first and last, both ends are added to the same preview.
        if(isLastHandle(handle)) {
            if(hasDirections(handle.getEdge(), false)) {
                allowedTarget = directionsFor(handle.getEdge(), false);
                ArrowType dir = computeDirection(handle, false);

                if((dir != null) && !dir.isAnySide()) {
                    boolean found = false;

                    for(int i = 0; ( i < allowedTarget.length ); i++) {
                        found = allowedTarget[i].equals(dir);
                        if(found) {
                            break;
                        }
                    }
                    if(found) {
                        // At the target end the matched direction stays in allowedTarget
                        // (drawn as allowed). An unmatched one moves to rejectedTarget (drawn as
                        // rejected).
                        allowedTarget = new ArrowType[] {dir};
                    } else {
                        rejectedTarget = new ArrowType[] {dir};
                        allowedTarget = null;
                    }
                }
            }
        }
        // Null tells dragHandle and createArrow that this handle gets no preview.
        if(( allowedSource == null ) && ( allowedTarget == null ) && ( rejectedSource == null )
                && ( rejectedTarget == null )) {
            return null;
        }
        // Arrows are collected into one composite in a fixed order: source allowed, source
        // rejected, target allowed, target rejected.
        CompositeArrow accumulator = new CompositeArrow();
        Edge edge = handle.getEdge();
        Node source = edge.source();

        if(allowedSource != null) {
            for(int i = 0; i < allowedSource.length; i++) {
                accumulator.add(buildArrow(allowedSource[i], source, edge, true,
                        true));
            }
        }
        if(rejectedSource != null) {
            for(int i = 0; i < rejectedSource.length; i++) {
                accumulator.add(buildArrow(rejectedSource[i], source,
                        edge, true, false));
            }
        }
        Node target = edge.target();

        if(allowedTarget != null) {
            for(int i = 0; i < allowedTarget.length; i++) {
                accumulator.add(buildArrow(allowedTarget[i], target, edge,
                        false, true));
            }
        }
        if(rejectedTarget != null) {
            for(int i = 0; i < rejectedTarget.length; i++) {
                accumulator.add(buildArrow(rejectedTarget[i], target, edge, false,
                        false));
            }
        }
        return accumulator;
    }

    /**
     * Gets the allowed directions for the given end of <code>edge</code>.
     * The default implementation returns all four directions.
     *
     * @return the allowed directions for the given <code>edge</code>
     */
    protected ArrowType[] directionsFor(Edge edge, boolean sourceArrow) {
        // The shared static array is returned as is; updateArrow replaces its reference rather
        // than writing into it.
        return ALL_DIRECTIONS;
    }

    /**
     * Creates an <code>Arrow</code> instance that visualizes a direction at the
     * specified <code>node</code> of an <code>edge</code>.
     *
     * @param direction the side of the node the arrow is drawn at
     * @param sourceArrow indicate whether the arrow belongs to the source (true) or
     * target (false) end of the edge
     * @param allowed indicate whether the direction is allowed (true), or rejected
     * (false) and drawn with a red cross
     */
    protected Arrow buildArrow(ArrowType direction, Node node,
            Edge edge, boolean sourceArrow, boolean allowed) {
        // Any-side or null directions produce no arrow, so nothing is drawn for them.
        if(( direction == null ) || direction.isAnySide()) {
            return null;
        }
        NodeRealizer nr = getGraph2D().getNodeRealizer(node);
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 14);
        float x = (float) nr.getCenterX();
        float y = (float) nr.getCenterY();
        // The arrow anchor sits this far outside the node side. For a 100x40 node centred at (200,
        // 100) and the north side, y becomes 100 - (20 + 12.5) = 67.5, and the allowed shape's tip
        // lands at (200, 60), pointing away from the node.
        float gap = 12.5F;
        // rotation applied to the shape points: x' = m00 * px + m01 * py, y' = m10 * px + m11 * py
        float m00;
        float m10;
        float m01;
        float m11;

        // Source ends, and target ends when snapToPort is off, rotate the arrow to point away from
        // the node. The other table gives each side the matrix the first table uses for the
        // opposite side, so target arrows point toward the node. For the west side, (px, py) maps
        // to (-py, px) and the tip (0, -7.5) becomes (7.5, 0), pointing right, into the node.
        if(sourceArrow || !snapToPort) {
            if(direction.isNorth()) {
                m00 = 1.0F;
                m10 = 0.0F;
                m01 = 0.0F;
                m11 = 1.0F;
                y -= (float) nr.getHeight() * 0.5F + gap;
            } else if(direction.isEast()) {
                m00 = 0.0F;
                m10 = 1.0F;
                m01 = -1.0F;
                m11 = 0.0F;
                x += (float) nr.getWidth() * 0.5F + gap;
            } else if(direction.isSouth()) {
                m00 = -1.0F;
                m10 = 0.0F;
                m01 = 0.0F;
                m11 = -1.0F;
                y += (float) nr.getHeight() * 0.5F + gap;
            } else {
                m00 = 0.0F;
                m10 = -1.0F;
                m01 = 1.0F;
                m11 = 0.0F;
                x -= (float) nr.getWidth() * 0.5F + gap;
            }
        } else {
            if(direction.isSouth()) {
                m00 = 1.0F;
                m10 = 0.0F;
                m01 = 0.0F;
                m11 = 1.0F;
                y += (float) nr.getHeight() * 0.5F + gap;
            } else if(direction.isWest()) {
                m00 = 0.0F;
                m10 = 1.0F;
                m01 = -1.0F;
                m11 = 0.0F;
                x -= (float) nr.getWidth() * 0.5F + gap;
            } else if(direction.isNorth()) {
                m00 = -1.0F;
                m10 = 0.0F;
                m01 = 0.0F;
                m11 = -1.0F;
                y -= (float) nr.getHeight() * 0.5F + gap;
            } else {
                m00 = 0.0F;
                m10 = -1.0F;
                m01 = 1.0F;
                m11 = 0.0F;
                x += (float) nr.getWidth() * 0.5F + gap;
            }
        }
        float[] points = allowed ? ALLOWED_SHAPE : REJECTED_SHAPE;
        // Each shape point is rotated by the chosen matrix and then shifted by the anchor (x, y).
        path.moveTo(x + points[0] * m00 + points[1] * m01, y + points[0] * m10 + points[1] * m11);
        for(int i = 2; i < points.length; i += 2) {
            path.lineTo(x + points[i] * m00 + points[i + 1] * m01, y + points[i] * m10 + points[i + 1] * m11);
        }
        path.closePath();
        if(allowed) {
            return new ShapeArrow(path, Color.green, Color.black);
        }
        CompositeArrow composite = new CompositeArrow();
        // A rejected direction is drawn as the allowed shape plus the red X, built by recursing
        // with allowed set to true.
        composite.add(buildArrow(direction, node, edge, sourceArrow, true));
        // The red X goes into the composite after the plain arrow built by the recursive call.
        composite.add(new ShapeArrow(path, Color.red, Color.black));
        return composite;
    }

    public DataMap getSourceDirections() {
        return sourceDirections;
    }

    public void setSourceDirections(DataMap sourceDirections) {
        this.sourceDirections = sourceDirections;
    }

    public DataMap getTargetDirections() {
        return targetDirections;
    }

    public void setTargetDirections(DataMap targetDirections) {
        this.targetDirections = targetDirections;
    }

    public float getPortDistanceLimit() {
        return portDistanceLimit;
    }

    /**
     * computeDirection compares against this value with a strict less-than.
     */
    public void setPortDistanceLimit(float portDistanceLimit) {
        this.portDistanceLimit = portDistanceLimit;
    }

    public boolean isSnapToPort() {
        return snapToPort;
    }

    public void setSnapToPort(boolean snapToPort) {
        this.snapToPort = snapToPort;
    }

}
