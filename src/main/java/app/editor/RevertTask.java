/*
 * Records a drag as an undoable move. before is passed in, while after is read from the owner's
 * points in the constructor, so the task must be built once the drop has updated that list.
 * execute moves the point to after and undo moves it back to before.
 */
package app.editor;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoPoint;

/**
 * A finished drag of point index: keeps its position before the drag and where it was dropped.
 * Kind 1 is a RouteEditView point, 0 a PolygonEditorView vertex.
 */
public final class RevertTask implements UndoableAction {
    public final PointListLayout owner;
    public final int index, kind;
    public final LatLng before, after;

    public RevertTask(PointListLayout owner, int index, LatLng before, int kind) {
        this.owner = owner;
        this.index = index;
        this.before = before;
        this.kind = kind;
        GeoPoint dropped = owner.getPoints().get(index);
        this.after = new LatLng(dropped.latitude, dropped.longitude);
    }

    @Override
    public void execute() {
        move(after);
    }

    @Override
    public void undo() {
        move(before);
    }

    private void move(LatLng position) {
        // The owner's class must match kind, or the cast throws ClassCastException.
        if (kind == 1) {
            ((RouteEditView) owner).movePoint(index, position);
        } else {
            ((PolygonEditorView) owner).moveVertex(index, position);
        }
    }
}
