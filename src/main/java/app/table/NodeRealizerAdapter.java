package app.table;

import java.awt.Graphics2D;

/**
 * Forwards every call unchanged to host and holds no state of its own.
 */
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

    /**
     * Instances are created through this constructor, because the one-argument form is private.
     */
    NodeRealizerAdapter(NodeRealizerHost host, AdapterAccess access) {
        this(host);
    }
}
