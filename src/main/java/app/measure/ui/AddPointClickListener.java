/*
 * Adds a point typed into two text fields to the database and to the list shown by the owning
 * activity. onClick checks the latitude and then the longitude for emptiness, inserts through the
 * activity's dbHelper, and mirrors the stored row into the activity's pointList and adapter, so
 * the list matches the database without a reload.
 */
package app.measure.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.milalor.measuredistancemappro.PointListActivity;
import models.PointRecord;

public final class AddPointClickListener implements View.OnClickListener
{
    public final PointListActivity activity;
    public final EditText latitudeField;
    public final EditText longitudeField;

    public AddPointClickListener(PointListActivity activity, EditText latitudeField, EditText longitudeField)
    {
        this.activity = activity;
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
    }

    @Override
    public final void onClick(View view)
    {
        EditText latitudeInput = this.latitudeField;
        String latitude = latitudeInput.getText().toString().trim();
        EditText longitudeInput = this.longitudeField;
        String longitude = longitudeInput.getText().toString().trim();
        boolean latitudeEmpty = latitude.equals("");
        PointListActivity owner = this.activity;
        // Latitude is checked first, so with both fields empty only the latitude message shows and
        // focus moves there; only emptiness after trimming is tested, so a field holding just
        // spaces counts as empty.
        if (latitudeEmpty)
        {
            Toast.makeText(owner.getApplicationContext(), "Please enter a latitude", Toast.LENGTH_LONG).show();
            latitudeInput.requestFocus();
        } else if (longitude.equals(""))
        {
            Toast.makeText(owner.getApplicationContext(), "Please enter a longitude", Toast.LENGTH_LONG).show();
            longitudeInput.requestFocus();
        } else {
            try {
                // The row id returned by the insert becomes the record's id as a string, e.g. 42
                // becomes "42". If the insert throws, the catch below skips everything, so the
                // dialog stays open and the list is unchanged.
                long pointId = owner.dbHelper.insertPoint(latitude, longitude);
                Dialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                PointRecord pointRecord = new PointRecord();
                pointRecord.latitude = latitude;
                pointRecord.longitude = longitude;
                pointRecord.id = String.valueOf(pointId);

                owner.pointList.add(pointRecord);
                owner.pointAdapter.notifyDataSetChanged();
                // The list now holds at least one point, so the action buttons show and the empty
                // view hides.
                owner.thirdButton.setVisibility(View.VISIBLE);
                owner.secondButton.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);

            } catch (Exception ignored) {
            }

        }
    }
}
