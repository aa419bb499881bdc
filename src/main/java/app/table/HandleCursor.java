/*
 * Walks a snapshot of handles; only app.table code, such as Graph2D, can create one.
 */
package app.table;

import java.util.Collection;

import app.graph.ItemCursor;

public class HandleCursor extends ItemCursor {
    HandleCursor(Collection handles) {
        super(handles);
    }

    public Handle handle() {
        return (Handle) current();
    }
}
