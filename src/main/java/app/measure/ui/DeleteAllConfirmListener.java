/*
 * Positive-button handler for the delete-all confirmations. Tags 0 and 1 reach back through a
 * ClearDataLongClickListener owner to a Map or Map2 and reset its drawn route in memory. Any other
 * tag expects a PointListClickListener owner, deletes all rows of the "points" table and then
 * switches the list screen to its empty state.
 */
package app.measure.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import database.PointsOpenHelper;

import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.PointListActivity;

public final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    public DeleteAllConfirmListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner must match the tag: tags 0 and 1 cast it to ClearDataLongClickListener, and
        // every other tag casts it to PointListClickListener.
        switch (type) {
            case 0: {
                Map map = (Map) ((ClearDataLongClickListener) owner).host;
                // The overlay, the point, marker and polyline lists and the distance are all reset
                // before refreshDisplay, so the redraw sees no leftover segments or stale total.
                map.mapController.clear();
                map.points.clear();
                map.markers.clear();
                map.polylines.clear();
                map.totalDistance = 0.0F;
                map.refreshDisplay();
                dialog.dismiss();
                break;
            }
            case 1: {
                Map2 map = (Map2) ((ClearDataLongClickListener) owner).host;
                map.mapController.clear();
                map.points.clear();
                map.markers.clear();
                map.polylines.clear();
                map.totalDistance = 0.0F;
                map.refreshDisplay();
                dialog.dismiss();
                break;
            }
            default: {
                // Delete every stored point and show the empty state
                PointListClickListener listener = (PointListClickListener) owner;
                PointsOpenHelper helper = listener.activity.dbHelper.openHelper;
                SQLiteDatabase db = helper.getWritableDatabase();
                int deleted;
                try {
                    // A null where-clause and null args delete every row, and the return value is
                    // the number of rows removed. On an exception the list screen is left
                    // untouched.
                    deleted = db.delete("points", null, null);
                } catch (Exception e) {
                    return;
                }

                // Zero deleted rows still passes this check, so an already empty table also ends
                // in the empty view.
                if (deleted > -1) {
                    PointListActivity act = listener.activity;
                    act.pointList.clear();
                    act.pointAdapter.notifyDataSetChanged();
                    // Both action buttons are hidden together with showing emptyView, so no action
                    // is offered on an empty list.
                    act.thirdButton.setVisibility(View.GONE);
                    act.secondButton.setVisibility(View.GONE);
                    act.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
