/*
 * Maps every key to itself, so get returns its argument unchanged.
 */
package app.table;

class IdentityMapper extends b.util.ValueProvider {
    private final NodeEditorHost host;

    IdentityMapper(NodeEditorHost host) {
        this.host = host;
    }

    public Object get(Object key) {
        return key;
    }
}
