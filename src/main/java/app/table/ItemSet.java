package app.table;

import java.util.ArrayList;

import app.graph.ItemCursor;

/**
 * Items in the order they were added.
 */
public class ItemSet {
    private final ArrayList items = new ArrayList();

    public void add(Object item) {
        items.add(item);
    }

    public ItemCursor items() {
        return new ItemCursor(items);
    }
}
