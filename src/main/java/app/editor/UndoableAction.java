package app.editor;

/**
 * An edit of an editor's points that can be run and taken back.
 */
public interface UndoableAction {
    void execute();

    void undo();
}
