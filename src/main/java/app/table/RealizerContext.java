/*
 * Empty interface handed to node and path painting; tests pass null for it.
 */
package app.table;

public interface RealizerContext {
}
