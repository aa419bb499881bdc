/*
 * Wraps a NodeRealizerHost as a NodeRealizer by forwarding each interface call to the host with
 * the same arguments and returning its result unchanged; the adapter keeps no state besides the
 * host.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

final class NodeRealizerAdapter implements NodeRealizer {

    private final NodeRealizerHost host;

    private NodeRealizerAdapter(NodeRealizerHost host) {
        this.host = host;
    }

    public NodeSettings getSettings() {
        return host.getSettings();
    }

    public void paintNode(Graphics2D g2d, RealizerContext context) {
        host.paintNode(g2d, context);
    }

    public void paintContent(Graphics2D g2d, NodeContent child) {
        host.paintContent(g2d, child);
    }

    public double getCenterX() {
        return host.getCenterX();
    }

    public double getCenterY() {
        return host.getCenterY();
    }

    public double getWidth() {
        return host.getWidth();
    }

    public double getHeight() {
        return host.getHeight();
    }

    public boolean contains(double x, double y) {
        return host.contains(x, y);
    }

    /**
     * Returns the host's copy as is; no new adapter is built around it.
     */
    public NodeRealizer createCopy() {
        return host.createCopy();
    }

    public Rectangle2D getLayout() {
        return host.getLayout();
    }

    public void setLayout(Rectangle2D layout) {
        host.setLayout(layout);
    }

    public int labelCount() {
        return host.labelCount();
    }

    /**
     * Any index range checking is left to the host.
     */
    public NodeLabel getLabel(int index) {
        return host.getLabel(index);
    }

    public int portCount() {
        return host.portCount();
    }

    public Port getPort(int index) {
        return host.getPort(index);
    }

    /**
     * The only way to build one from outside, since the one-argument constructor is private; the
     * access argument is not read.
     */
    NodeRealizerAdapter(NodeRealizerHost host, AdapterAccess access) {
        this(host);
    }
}
