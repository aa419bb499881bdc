/*
 * A mutable map from any object to a value, backed by a HashMap; get gives null for a key never
 * set.
 */
package app.graph;

import java.util.HashMap;

public class DataMap {
    private final HashMap values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public void set(Object key, Object value) {
        values.put(key, value);
    }
}
