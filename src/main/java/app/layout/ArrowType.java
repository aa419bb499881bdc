/*
 * Wraps one direction code. Two instances are equal when their codes match, so instances can serve
 * as map keys.
 */
package app.layout;

/**
 * The side of a node at which an edge end attaches: 0 any side, 1 north, 2 south, 4 east, 8 west.
 */
public final class ArrowType {
    /**
     * A code other than 0, 1, 2, 4 or 8 is kept as given. Every is check is false for it, and
     * toString reports any side.
     */
    private final byte direction;

    private ArrowType(byte direction) {
        this.direction = direction;
    }

    public static ArrowType create(byte direction) {
        return new ArrowType(direction);
    }

    public boolean isAnySide() {
        return direction == 0;
    }

    public boolean isNorth() {
        return direction == 1;
    }

    public boolean isSouth() {
        return direction == 2;
    }

    public boolean isEast() {
        return direction == 4;
    }

    public boolean isWest() {
        return direction == 8;
    }

    public boolean equals(Object o) {
        return ( o instanceof ArrowType ) && ( ((ArrowType) o).direction == direction );
    }

    public int hashCode() {
        // Equal codes give equal hashes, which matches equals.
        return direction;
    }

    public String toString() {
        return isNorth() ? "north" : isSouth() ? "south" : isEast() ? "east" : isWest() ? "west" : "any side";
    }
}
