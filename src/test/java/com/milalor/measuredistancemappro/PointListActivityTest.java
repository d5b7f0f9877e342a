/*
 * Checks the saved-points list screen under Robolectric, driving it through its buttons and
 * dialogs as a map screen's user would. Every test first seeds the app database through open(),
 * which writes latitude and longitude strings with DbHelper and then builds, creates and resumes
 * the activity so that it loads those rows. row() forces a layout pass on the RecyclerView before
 * reading a row's text. Calling open() again with no pairs builds a new activity over the same
 * database, which is how the tests confirm that adds and deletes were stored and not just shown.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.click;
import static com.milalor.measuredistancemappro.MapScreenHelper.fix;
import static com.milalor.measuredistancemappro.MapScreenHelper.idle;
import static com.milalor.measuredistancemappro.MapScreenHelper.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.internal.GoogleMapDelegate;

import database.DbHelper;
import models.PointRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The point list as a map screen starts it (startActivityForResult with code 201). */
@RunWith(RobolectricTestRunner.class)
public class PointListActivityTest {

    /**
     * Arguments are taken two at a time as latitude then longitude, so an odd count reads past the
     * end and throws ArrayIndexOutOfBoundsException; open("1", "2", "3", "4") inserts two rows in
     * that order.
     */
    private static PointListActivity open(String... latLngPairs) {
        Context context = RuntimeEnvironment.getApplication();
        DbHelper db = new DbHelper(context);
        for (int i = 0; i < latLngPairs.length; i += 2) {
            db.insertPoint(latLngPairs[i], latLngPairs[i + 1]);
        }
        // Closes the connection used for the inserts before the activity is built and reads the
        // database.
        db.openHelper.close();
        // setup() runs create, start and resume and makes the window visible, so the list is
        // already loaded when get() returns the activity.
        return Robolectric.buildActivity(PointListActivity.class, new Intent(context, PointListActivity.class)).setup().get();
    }

    private static String row(PointListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Nothing lays out the list by itself here, and a RecyclerView creates row views only
        // during layout; measuring it and laying it out in a 480 by 800 box binds the visible
        // rows, without which findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The row view is cast straight to TextView, so each row is taken to be a single TextView
        // holding the formatted point.
        return ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
    }

    @Test
    public void listsSavedPointsNewestFirstOrTheEmptyState() {
        // With nothing seeded, the empty label shows and both the delete-all and the return
        // buttons are hidden.
        PointListActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.find_point_button).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.follow_button).getVisibility());
        // The pair 10.5, 20.25 is inserted first and -33.9, 151.2 second, yet the second sits at
        // position 0, so the newest row comes first; each row reads latitude, comma, space,
        // longitude.
        PointListActivity activity = open("10.5", "20.25", "-33.9", "151.2");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("-33.9, 151.2", row(activity, 0));
        assertEquals("10.5, 20.25", row(activity, 1));
    }

    @Test
    public void addPointDialogChecksFieldsThenSavesWithTheRowId() {
        // One point is seeded, so the point added below is the second row and is expected with id
        // "2".
        PointListActivity activity = open("1", "2");
        // start_button on the screen opens the add dialog, and the dialog has its own
        // start_button, which is the one clicked below to save.
        click(activity, R.id.start_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText lat = dialog.findViewById(R.id.edt_lat);
        EditText lng = dialog.findViewById(R.id.edt_long);
        // Both fields are still empty here, and the latitude is the one reported.
        dialog.findViewById(R.id.start_button).performClick();
        assertEquals("Please enter a latitude", ShadowToast.getTextOfLatestToast());
        lat.requestFocus();
        // The latitude carries spaces on both sides; the preview and the saved record below show
        // it without them.
        lat.setText(" 48.85 ");
        dialog.findViewById(R.id.start_button).performClick();
        assertEquals("Please enter a longitude", ShadowToast.getTextOfLatestToast());
        lng.requestFocus();
        lng.setText("2.35");
        // With both fields filled, tv_error previews the pair joined by a bare comma, unlike the
        // list rows, which add a space.
        assertEquals("48.85,2.35", ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());
        dialog.findViewById(R.id.start_button).performClick();
        assertTrue(!dialog.isShowing());
        // The new record is expected at index 1 of pointList, after the seeded one.
        PointRecord added = (PointRecord) activity.pointList.get(1);
        assertEquals("2", added.id);
        assertEquals("48.85", added.latitude);
        // A fresh activity over the same database finds both rows, so the save reached the
        // database and not only the list.
        assertEquals(2, open().pointList.size());
    }

    @Test
    public void deleteAllAfterConfirmation() {
        PointListActivity activity = open("1", "2", "3", "4");
        // find_point_button asks for confirmation before deleting every point.
        click(activity, R.id.find_point_button);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what is queued on the main looper, so work the confirm button posted has finished
        // before the checks.
        idle();
        assertEquals(0, activity.pointList.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.follow_button).getVisibility());
        // A fresh activity also finds no rows, so the delete reached the database.
        assertEquals(0, open().pointList.size());
    }

    @Test
    public void followReturnsThePointsAndCloseReturnsNothing() {
        PointListActivity activity = open("5", "6");
        // follow_button is expected to set RESULT_OK with the whole list as a Serializable
        // ArrayList of PointRecord under the extra "POINT", and to finish.
        click(activity, R.id.follow_button);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList points = (ArrayList) shadowOf(activity).getResultIntent().getSerializableExtra("POINT");
        // The one seeded pair was 5, 6, so its longitude string is "6".
        assertEquals("6", ((PointRecord) points.get(0)).longitude);
        assertTrue(activity.isFinishing());
        PointListActivity closed = open();
        // Closing finishes with RESULT_CANCELED, so the caller gets no points back.
        click(closed, R.id.clear_button);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void withLocationPermissionTheMapCentresOnTheCurrentFix() {
        // Permission, an enabled GPS provider and a simulated fix are all in place before open(),
        // so a current location is there when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix(-33.86, 151.21));
        PointListActivity activity = open();
        click(activity, R.id.start_button);
        // After start_button, the map that map() finds must be centred on the simulated fix at
        // -33.86, 151.21, with zoom exactly 3 and the my-location layer on.
        GoogleMapDelegate map = map(activity);
        assertEquals(-33.86, map.target.latitude, 1e-9);
        assertEquals(151.21, map.target.longitude, 1e-9);
        assertEquals(3.0f, map.zoom, 0.0f);
        assertTrue(map.myLocationEnabled);
    }
}
