/*
 * Implementations such as PointTask and RevertTask pair execute with undo.
 */
package app.editor;

/**
 * An edit that the editors' TaskQueue runs; undo is its opposite.
 */
public interface UndoableAction {
    void execute();

    void undo();
}
