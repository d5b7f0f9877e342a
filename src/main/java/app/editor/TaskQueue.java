package app.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors' queue of edits: each new edit runs at once and is kept, until the queue is cleared.
 */
public final class TaskQueue {
    private final List<UndoableAction> done = new ArrayList<>();

    public void push(UndoableAction action) {
        action.execute();
        done.add(action);
    }

    public void clear() {
        done.clear();
    }
}
