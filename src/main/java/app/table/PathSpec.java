/*
 * Empty interface handed to path painters along with the path and graphics.
 */
package app.table;

public interface PathSpec {
}
