package app.table;

import java.util.ArrayList;

/**
 * A point at a fixed offset from the center of its node, with labels below it.
 */
public class Port {
    private final NodeRealizer owner;
    final double dx;
    final double dy;
    final ArrayList labels = new ArrayList();

    Port(NodeRealizer owner, double dx, double dy) {
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
    }

    public double getX() {
        return owner.getCenterX() + dx;
    }

    public double getY() {
        return owner.getCenterY() + dy;
    }

    public NodeLabel addLabel(String text) {
        NodeLabel label = new NodeLabel(owner, text, dx, dy + 12 + labels.size() * 16);
        labels.add(label);
        return label;
    }
}
