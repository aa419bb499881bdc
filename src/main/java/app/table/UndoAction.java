/*
 * Base for reversible actions: redo applies the change and undo reverts it.
 */
package app.table;

public abstract class UndoAction {
    public abstract void undo();

    public abstract void redo();
}
