/*
 * Empty public interface that declares no methods for implementers to provide.
 */
package app.table;

public interface NodeEditorHost {
}
