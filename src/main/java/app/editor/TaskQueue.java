/*
 * push executes first, so an action that throws is never recorded; actions keeps the rest in push
 * order, and nothing here calls undo.
 */
package app.editor;

import java.util.ArrayList;

/**
 * The editors' queue of edits: each pushed action runs at once and is kept; clear drops them.
 */
public final class TaskQueue {
    public final ArrayList<UndoableAction> actions = new ArrayList<>();

    public void push(UndoableAction action) {
        action.execute();
        actions.add(action);
    }

    public void clear() {
        actions.clear();
    }
}
