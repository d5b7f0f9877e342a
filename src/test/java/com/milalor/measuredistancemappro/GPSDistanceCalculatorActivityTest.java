/*
 * Exercises the GPS distance screen under Robolectric, opened from its main-menu row. Each test
 * chooses permission and GPS, and the last fix is always at (0,0). In edit mode, taps add route
 * points to pointEditor, and the finger handle and the next, remove and reset buttons change the
 * selection and the route. Recorded fixes feed the points, the distance text and the stored unit
 * choice. Results are parsed from multi-line labels with the screen's own numberFormat, so number
 * formatting is undone the same way it was applied. Trace export, load and share work on the
 * private "traces" folder, with pick choosing a file by name.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import app.editor.RouteEditView;
import app.map.stub.CameraUpdates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The GPS distance screen, opened from its main-menu row. */
@RunWith(RobolectricTestRunner.class)
public class GPSDistanceCalculatorActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    GPSDistanceCalculatorActivity screen;

    /**
     * When permission is withheld, the screen never asks for a resolution, as the no-permission
     * test checks.
     */
    void open(boolean permission, boolean gps) {
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // the last fix, (0,0): the map opens on it
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        screen = openFromMenu(R.id.gpsDistanceLayout, GPSDistanceCalculatorActivity.class);
    }

    void click(int id) {
        MapScreenHelper.click(screen, id);
    }

    void tap(double lat, double lng) {
        MapScreenHelper.tap(screen, new LatLng(lat, lng));
    }

    /** Enters edit mode and taps two points one degree apart on the equator. */
    void editTwoPoints() {
        click(R.id.edit_route);
        assertEquals(View.VISIBLE, screen.editPanel.getVisibility());
        assertEquals(View.VISIBLE, screen.editToolbar.getVisibility());
        tap(0, 0);
        tap(0, 1);
        assertEquals(2, screen.pointEditor.getCount());
    }

    /**
     * Splits the label at newlines, takes the given line and parses it with the screen's
     * numberFormat, so grouping and decimal marks match the text.
     */
    double number(int id, int line) throws Exception {
        String text = ((TextView) screen.findViewById(id)).getText().toString().split("\n")[line];
        return GPSDistanceCalculatorActivity.numberFormat.parse(text).doubleValue();
    }

    ShadowActivity.IntentSenderRequest resolution() {
        return shadowOf(screen).getLastIntentSenderRequest();
    }

    @Test
    public void editModeTakesPointsAndSaveWithGpsLeavesIt() throws Exception {
        open(true, true);
        tap(0, 0);
        // Outside edit mode a tap adds no point.
        assertEquals(0, screen.pointEditor.getCount());
        editTwoPoints();
        // Here line index 1 of the metric label holds the figure in metres.
        click(R.id.route_length);
        // one degree of arc on the WGS84 mean sphere; a tap lands within a pixel (2.4 m here)
        assertEquals(111195.08, number(R.id.area_result_metric, 1), 3);

        // With permission and GPS on, saving leaves edit mode, hides the panel and the toolbar,
        // and requests no resolution.
        click(R.id.save_route);
        assertFalse(screen.editMode);
        assertEquals(View.GONE, screen.editPanel.getVisibility());
        assertEquals(View.GONE, screen.editToolbar.getVisibility());
        assertEquals(View.VISIBLE, screen.editButton.getVisibility());
        tap(1, 1);
        assertEquals(2, screen.pointEditor.getCount());
        assertNull(resolution());
    }

    @Test
    public void withGpsOffOpeningAndSaveStartTheResolution() throws Exception {
        open(true, false);
        // With GPS off a request already exists from opening. Saving keeps edit mode and makes a
        // new request, and sending it starts the location-settings screen.
        ShadowActivity.IntentSenderRequest onOpening = resolution();
        editTwoPoints();
        click(R.id.save_route);
        assertTrue(screen.editMode);
        assertNotSame(onOpening, resolution());
        resolution().send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutPermissionNothingIsAsked() {
        // Without permission, neither opening nor save asks for a resolution, and save leaves edit
        // mode on.
        open(false, false);
        click(R.id.edit_route);
        click(R.id.save_route);
        assertTrue(screen.editMode);
        assertNull(resolution());
    }

    @Test
    public void editorRemovesTheSelectedPointAndTellsWhenNoneIs() {
        open(true, true);
        click(R.id.edit_route);
        // With no points, next_point selects nothing, so remove only shows the toast.
        click(R.id.next_point);
        click(R.id.remove_point);
        assertEquals(app.getString(R.string.toast_no_point_selected), ShadowToast.getTextOfLatestToast());
        tap(0, 0);
        tap(0, 1);
        tap(0, 2);
        // Two presses from no selection land on index 1, the middle point (0,1).
        click(R.id.next_point);
        click(R.id.next_point);
        assertEquals(1, screen.pointEditor.getSelectedIndex());
        click(R.id.remove_point);
        assertEquals(2, screen.pointEditor.getCount());
        assertEquals(-1, screen.pointEditor.getSelectedIndex());
        // The remaining ends, (0,0) and (0,2), are two degrees apart: 2 × 111195.08 m.
        assertEquals(2 * 111195.08, screen.totalLength, 3);

        // a tap on the segment's midpoint selects it; dragging it makes a point that stays where dropped
        tap(0, 1);
        // The drop target is 100 px east of the midpoint's screen position, converted back to a
        // map point.
        Point mid = map(screen).toScreenLocation(new LatLng(0, 1));
        LatLng dropped = map(screen).fromScreenLocation(new Point(mid.x + 100, mid.y));
        RouteEditView editor = screen.pointEditor;
        Point finger = editor.getFinger();
        // On this screen the handle's events are given in screen coordinates, so the editor's
        // screenX and screenY offsets are added to the finger point.
        float x = editor.screenX + finger.x;
        float y = editor.screenY + finger.y;
        editor.fingerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.fingerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        // No up event is sent. reset_route clears the selection and keeps the dragged midpoint as
        // a new middle point, which brings the count back to three.
        click(R.id.reset_route);
        assertEquals(-1, editor.getSelectedIndex());
        assertEquals(3, editor.getCount());
        // within a pixel: the taps that made the segment landed within one
        assertEquals(dropped.longitude, editor.getPoints().get(1).longitude, 3e-5);
        assertEquals(dropped.latitude, editor.getPoints().get(1).latitude, 3e-5);
    }

    @Test
    public void recordingWalksFixesIntoTheDistanceAndTheSavedPoints() throws Exception {
        open(true, true);
        // The toggle starts recording, state 1.
        click(R.id.record_toggle);
        assertEquals(1, screen.state);
        sendFix(0, 0);
        sendFix(0, 0.01);
        // The two fixes are 0.01° of longitude apart, about 1111.95 m.
        assertEquals(2, screen.points.size());
        assertEquals(app.getString(R.string.longitude) + ":0.01", screen.longitudeText.getText().toString());
        click(R.id.tab_result);
        assertEquals(1111.95, number(R.id.propshow, 0), 0.01);
        // Unticking checkBox1 writes metric=false, and the distance text switches to feet.
        click(R.id.checkBox1);
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("metric", true));
        assertTrue(screen.distanceText.getText().toString().endsWith(" ft"));
        // mapviewbm2 closes the result panel.
        click(R.id.mapviewbm2);
        assertEquals(View.GONE, screen.resultPanel.getVisibility());

        click(R.id.add_location);
        // The last fix in Double text reads 0.0,0.01.
        assertEquals("Add 0.0,0.01", ShadowToast.getTextOfLatestToast());
        // The state runs 1→2 on the toggle, then 3 on the mode tab, then 1 on the start tab.
        click(R.id.record_toggle);
        assertEquals(2, screen.state);
        click(R.id.tab_mode);
        assertEquals(3, screen.state);
        click(R.id.tab_start);
        assertEquals(1, screen.state);

        // the my-location button brings the map back to the last fix
        GoogleMapDelegate map = map(screen);
        // The camera is first moved far away at zoom 3, so the button can be seen to move it back
        // to the last fix at zoom 16.
        screen.googleMap.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(10, 10), 3));
        map.view.getChildAt(0).performClick();
        assertEquals(new LatLng(0, 0.01), map.target);
        assertEquals(16, map.zoom, 0);
    }

    @Test
    public void pointListRoundTripAndTraceFilesExportLoadAndShare() throws Exception {
        open(true, true);
        // Both rows parse, giving two points.
        returnPoints(screen, new String[][]{{"0", "0"}, {"0", "1"}});
        assertEquals(2, screen.points.size());

        click(R.id.tab_trace);
        click(R.id.trace_export);
        export("walk.csv");
        // the test's external storage is not mounted: the private "traces" folder takes the file
        File walk = new File(screen.getDir("traces", 0), "walk.csv");
        // Each point is written as lat,lng in Double text, and every line ends with a newline.
        assertEquals("0.0,0.0\n0.0,1.0\n", new String(Files.readAllBytes(walk.toPath())));

        // "2;2" is read with a semicolon, and "no point" is skipped. The two parsed points replace
        // the ones set before.
        Files.write(new File(screen.getDir("traces", 0), "route.csv").toPath(), "1,1\n2;2\nno point\n".getBytes());
        click(R.id.edit_route);
        // One point is tapped in edit mode first, so the test can see that loading clears it.
        tap(5, 5);
        click(R.id.trace_load);
        pick("route.csv");
        assertEquals(Arrays.asList(new LatLng(1, 1), new LatLng(2, 2)), screen.points);
        // the cleared map starts the editor's route afresh
        assertEquals(0, screen.pointEditor.getCount());
        // Sharing walk.csv leaves the loaded points alone and starts a chooser.
        click(R.id.trace_share);
        pick("walk.csv");
        assertEquals(2, screen.points.size());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // The back button finishes the activity.
        click(R.id.back);
        assertTrue(screen.isFinishing());
    }
}
