/*
 * A node realizer that keeps its box as an upper left corner and a size, labels placed 16 apart,
 * and ports set relative to the center. Adding a label or changing the layout recomputes cached
 * bounds that cover the box and every label, and repaint asks each editor of the bound graph to
 * redraw that area. Painting goes through a ComposedPainter with this node as its realizer. graph
 * is set by Graph2D.setNodeRealizer, and until then repaint does nothing.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The default node realizer: a box with labels and ports, configured by a RealizerConfig from
 * the registry.
 */
public class Node implements NodeRealizerHost {
    /**
     * The slot classes of RealizerConfig, loaded by name on first use.
     */
    static Class styleClass;
    static Class labelClass;
    static Class shapeClass;
    static Class borderClass;
    static Class fillClass;
    static Class iconClass;
    static Class decoratorClass;
    static Class textStyleClass;
    static Class fontClass;
    static Class tooltipClass;
    static Class stateClass;
    static Class geometryClass;
    static Class selectionClass;
    static Class painterClass;
    static Class layoutClass;
    static Class portClass;
    static Class defaultsClass;

    /**
     * One registry is shared by all nodes; the cast gives the null argument a type for overload
     * resolution.
     */
    private static final RealizerConfigRegistry registry = new RealizerConfigRegistry((RegistryAccess) null);

    /**
     * Every new node starts with the registry's default config, and createCopy shares that same
     * config object with the copy.
     */
    RealizerConfig config = registry.getDefault();
    /**
     * The graph that shows this realizer, set by Graph2D.
     */
    Graph2D graph;
    private double x;
    private double y;
    private double width = 80;
    private double height = 40;
    private final ArrayList labels = new ArrayList();
    private final ArrayList ports = new ArrayList();
    /**
     * Field initializers run in declaration order, so x, y, width, height and labels are set
     * before this one; a new node's bounds start as the 80 by 40 box at (0, 0).
     */
    private Rectangle2D bounds = getLayout();

    public static RealizerConfigRegistry getRegistry() {
        return registry;
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked exception, so callers need no
     * throws clause.
     */
    static Class classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public NodeSettings getSettings() {
        return config;
    }

    public void paintNode(Graphics2D g2d, RealizerContext context) {
        // A new painter is made for each paint and bound to this node before render.
        BasePainter painter = new ComposedPainter();
        painter.realizer = this;
        painter.render(g2d);
    }

    public void paintContent(Graphics2D g2d, NodeContent child) {
        child.paint(g2d);
    }

    /**
     * The center comes from the stored corner: a box at (60, 60) of size 80 by 40 has its center
     * at (100, 80).
     */
    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean contains(double px, double py) {
        // Hit tests use the box alone, not labels that extend past it.
        return getLayout().contains(px, py);
    }

    /**
     * The copy gets the same config, box and label texts, and ports with their label texts, all as
     * new objects; its graph stays null until the copy is set through Graph2D.
     */
    public NodeRealizer createCopy() {
        Node copy = new Node();
        copy.config = config;
        copy.setLayout(getLayout());
        for(int i = 0; i < labelCount(); i++) {
            copy.addLabel(getLabel(i).getText());
        }
        for(int i = 0; i < portCount(); i++) {
            // Ports are recreated at the same offsets from the center, so they keep their place
            // relative to the copy's box.
            Port port = copy.addPort(getPort(i).dx, getPort(i).dy);
            for(int j = 0; j < getPort(i).labels.size(); j++) {
                port.addLabel(((NodeLabel) getPort(i).labels.get(j)).getText());
            }
        }
        return copy;
    }

    /**
     * Returns the box of the node: its upper left corner and its size.
     */
    public Rectangle2D getLayout() {
        // Returns a new rectangle on each call, so callers may change it, as updateBounds does
        // through add.
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void setLayout(Rectangle2D layout) {
        x = layout.getX();
        y = layout.getY();
        width = layout.getWidth();
        height = layout.getHeight();
        // Recomputed so the cached bounds match the new box.
        updateBounds();
    }

    public NodeLabel addLabel(String text) {
        // The fourth argument grows by 16 with each label: 0 for the first, 32 for the third.
        NodeLabel label = new NodeLabel(this, text, 0, labels.size() * 16);
        labels.add(label);
        // Recomputed so the new label's area is part of the bounds.
        updateBounds();
        return label;
    }

    public int labelCount() {
        return labels.size();
    }

    public NodeLabel getLabel(int index) {
        return (NodeLabel) labels.get(index);
    }

    /**
     * Adds a port at the given offset from the node's center.
     */
    public Port addPort(double dx, double dy) {
        Port port = new Port(this, dx, dy);
        ports.add(port);
        return port;
    }

    public int portCount() {
        return ports.size();
    }

    public Port getPort(int index) {
        return (Port) ports.get(index);
    }

    /**
     * Recomputes the bounds: the node's box together with its labels and its ports' labels.
     */
    void updateBounds() {
        // Starts from a fresh box, so old label areas never linger; Rectangle2D.add grows the box
        // to cover each label.
        Rectangle2D box = getLayout();
        for(int i = 0; i < labels.size(); i++) {
            box.add(getLabel(i).getBounds());
        }
        for(int i = 0; i < ports.size(); i++) {
            for(int j = 0; j < getPort(i).labels.size(); j++) {
                box.add(((NodeLabel) getPort(i).labels.get(j)).getBounds());
            }
        }
        bounds = box;
    }

    /**
     * Asks the editors that show this node to repaint its bounds.
     */
    void repaint() {
        // A realizer not yet bound to a Graph2D has no editors to notify.
        if(graph == null) {
            return;
        }
        Rectangle area = bounds.getBounds();
        // Grown by 4 on each side, so drawing just outside the bounds, such as a 6 by 6 port
        // square centered on the box edge, is redrawn too. Example: bounds equal to an 80 by 40
        // box at (60, 60) give an 88 by 48 area at (56, 56).
        area.grow(4, 4);
        for(int i = 0; i < graph.editors.size(); i++) {
            ((GraphEditor) graph.editors.get(i)).repaint(area);
        }
    }
}
