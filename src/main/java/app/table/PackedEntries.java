package app.table;

/**
 * Stand-in that decodes nothing: the real class unpacks hidden entries. RealizerConfigRegistry
 * stores the value of its one call and never reads it.
 */
final class PackedEntries {
    private PackedEntries() {
    }

    static PackedEntries intern(long high, long low, Object context) {
        return new PackedEntries();
    }

    long mix(long value) {
        return value;
    }
}
