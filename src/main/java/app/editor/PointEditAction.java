/*
 * Undoable insert or removal of one point in a RouteEditView. Mode 0 inserts on execute and
 * removes on undo; any other mode removes on execute and re-inserts the stored point on undo.
 */
package app.editor;

import geo.GeoPoint;

public final class PointEditAction implements UndoableAction {

	public final int index, mode;
	public final GeoPoint point;
	public final RouteEditView owner;

	public PointEditAction(RouteEditView owner, int index, GeoPoint pt, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.index = index;
		this.point = pt;
	}

	@Override
	public void undo() {
		switch (mode) {
			case 0:
				owner.removePoint(index);
				break;
			default:
				owner.insertPoint(index, point);
		}
	}

	@Override
	public void execute() {
		switch (mode) {
			case 0:
				owner.insertPoint(index, point);
				break;
			default:
				owner.removePoint(index);
		}
	}

}
