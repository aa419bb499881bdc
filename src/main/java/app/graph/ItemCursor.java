package app.graph;

import java.util.Collection;

/**
 * Walks a snapshot of the items, so later changes to their source do not affect it.
 */
public class ItemCursor {
    private final Object[] items;
    private int index;

    public ItemCursor(Collection items) {
        this.items = items.toArray();
    }

    public boolean ok() {
        return index < items.length;
    }

    public void next() {
        index++;
    }

    public Object current() {
        return items[index];
    }

    public int size() {
        return items.length;
    }
}
