// Stand-in for an outside type that is not available: maps a key to a value.
package b.util;

public abstract class ValueProvider {
    public abstract Object get(Object key);
}
