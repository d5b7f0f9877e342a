/*
 * Wraps a vertex insert or removal so that the editor's TaskQueue can run it and later reverse it
 * at the same index.
 */
package app.editor;

import geo.GeoPoint;

/**
 * The polygon editor's edit of one vertex: mode 0 inserts it at index, any other mode removes it.
 */
public final class PointTask implements UndoableAction {
    public final PolygonEditorView owner;
    public final int index, mode;
    public final GeoPoint point;

    public PointTask(PolygonEditorView owner, int index, GeoPoint point, int mode) {
        this.owner = owner;
        this.index = index;
        this.point = point;
        this.mode = mode;
    }

    @Override
    public void execute() {
        if (mode == 0) {
            owner.insertPoint(index, point);
        } else {
            // Removal keeps the point given at construction, and undo reinserts that point, so it
            // must be the vertex at index for undo to restore the polygon.
            owner.removeVertex(index);
        }
    }

    @Override
    public void undo() {
        if (mode == 0) {
            owner.removeVertex(index);
        } else {
            owner.insertPoint(index, point);
        }
    }
}
