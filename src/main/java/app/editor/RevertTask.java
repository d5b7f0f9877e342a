package app.editor;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoPoint;

/**
 * A point moved by a drag: it keeps the position from before the drag and the one the point has
 * now. Kind 1 is a point of a RouteEditView.
 */
public final class RevertTask implements UndoableAction {
    public final PointListLayout owner;
    public final int index;
    public final LatLng before;
    public final LatLng after;
    public final int kind;

    public RevertTask(PointListLayout owner, int index, LatLng before, int kind) {
        this.owner = owner;
        this.index = index;
        this.before = before;
        this.kind = kind;
        GeoPoint now = owner.getPoints().get(index);
        this.after = new LatLng(now.latitude, now.longitude);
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
        switch (kind) {
            case 1:
                ((RouteEditView) owner).movePoint(index, position);
                break;
        }
    }
}
