// Stand-in for an outside type that is not available; the registry loads it by name as a slot key.
package b.d.a;

public interface t {
}
