/*
 * Drives the GPS area screen under Robolectric, opening it from its main-menu row with
 * fine-location permission granted. Each test chooses whether the GPS provider is on and whether a
 * last known fix exists at (0.5, 0.5). Small helpers wrap the shared MapScreenHelper clicks and
 * taps, so a test can enter edit mode, place vertices by tapping the map, drag the finger handle,
 * feed fixes and work trace files. The test then reads back the screen's fields, labels, toasts,
 * started intents and the files under the private "traces" folder. The expected figures come from
 * arithmetic on one degree of arc, about 111195 m.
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
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The GPS area screen, opened from its main-menu row. */
@RunWith(RobolectricTestRunner.class)
public class GPSAreaCalcualtorActivityTest {
    /**
     * The application is what the shadows are set through and read back from: granted permissions,
     * the location manager and started activities.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager manager = app.getSystemService(LocationManager.class);
    GPSAreaCalcualtorActivity screen;

    /**
     * Both switches must be set before openFromMenu, because the screen looks at GPS state and the
     * last fix while it opens; the resolution already present on opening with GPS off shows this.
     */
    void open(boolean gps, boolean lastFix) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (lastFix) {
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(0.5, 0.5));
        }
        screen = openFromMenu(R.id.gpsAreaLayout, GPSAreaCalcualtorActivity.class);
    }

    void click(int id) {
        MapScreenHelper.click(screen, id);
    }

    void tap(double lat, double lng) {
        MapScreenHelper.tap(screen, new LatLng(lat, lng));
    }

    String text(int id) {
        return ScreensTest.text(screen, id);
    }

    /**
     * Null until the screen asks for a location-settings resolution. Tests keep the value from
     * before an action and compare it after, to see whether a new request was made.
     */
    ShadowActivity.IntentSenderRequest resolution() {
        return shadowOf(screen).getLastIntentSenderRequest();
    }

    /** Enters edit mode and taps a right triangle with one-degree legs at (0,0). */
    void editTriangle() {
        click(R.id.edit_polygon);
        // Edit mode swaps the edit button for save and cancel; only taps made while it is on count
        // as vertices.
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
        assertEquals(View.VISIBLE, screen.cancelButton.getVisibility());
        assertEquals(View.GONE, screen.editButton.getVisibility());
        tap(0, 0);
        tap(0, 1);
        tap(1, 0);
        assertEquals(3, screen.editor.getCount());
    }

    @Test
    public void editModeTakesVerticesAndSaveWithGpsOnLeavesIt() throws Exception {
        open(true, true);
        tap(0, 0);
        // Outside edit mode a map tap adds no vertex.
        assertEquals(0, screen.editor.getCount());
        editTriangle();
        click(R.id.tab_area);
        // half of a one-degree square on the WGS84 mean sphere; a tap lands within a pixel
        String[] metric = text(R.id.resultMeterSquareLabel2).split("\n");
        // One degree is about 111.195 km, so the triangle covers 111.195² / 2 ≈ 6182, which puts
        // the first line in square kilometres. The tolerance of 20 absorbs taps that land up to a
        // pixel off their coordinates.
        assertEquals(6182.0, GPSAreaCalcualtorActivity.numberFormat.parse(metric[0]).doubleValue(), 20);
        // The third line of the same label gives the area in hectares.
        assertTrue(metric[2].endsWith(" ha"));

        // With GPS on, saving ends edit mode at once and asks for no resolution. Taps made
        // afterwards leave the three vertices as they were.
        click(R.id.save_polygon);
        assertFalse(screen.editMode);
        assertEquals(View.GONE, screen.saveButton.getVisibility());
        assertEquals(View.GONE, screen.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, screen.editButton.getVisibility());
        tap(1, 1);
        assertEquals(3, screen.editor.getCount());
        assertNull(resolution());
    }

    @Test
    public void inEditModeTheFingerHandleDragsTheSelectedVertex() {
        open(true, true);
        editTriangle();
        double before = screen.area;
        // Tapping the vertex at (0,1) sets selected to 2, while the marker that moves is
        // vertexMarkers index 1. So vertex i is held as selected i + 1.
        tap(0, 1);
        assertEquals(2, screen.editor.selected);
        Point finger = screen.editor.getFinger();
        View handle = screen.editor.fingerView;
        // The handle gets a down at its own finger point, a move 40 px east and an up. The vertex
        // must end on the map point under the release position.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, finger.x, finger.y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, finger.x + 40, finger.y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, finger.x + 40, finger.y, 0));
        LatLng dropped = map(screen).fromScreenLocation(new Point(finger.x + 40, finger.y));
        assertEquals(dropped, screen.editor.vertexMarkers.get(1).getPosition());
        // Moving (0,1) eastward widens the triangle, so its area grows.
        assertTrue(screen.area > before);
    }

    @Test
    public void withGpsOffOpeningAndSaveStartTheResolution() {
        // With GPS off, a resolution request is already made while the screen opens.
        open(false, true);
        ShadowActivity.IntentSenderRequest onOpening = resolution();
        editTriangle();
        // Saving with GPS off keeps edit mode and raises a fresh request instead of reusing the
        // opening one. Sending that request opens the system location settings.
        click(R.id.save_polygon);
        assertTrue(screen.editMode);
        assertNotSame(onOpening, resolution());
        resolution().send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void editorRemovesTheSelectedVertexAndTellsWhenNoneIs() {
        open(true, true);
        click(R.id.edit_polygon);
        // With no vertex selected, remove only shows the no-point toast.
        click(R.id.remove_vertex);
        assertEquals(app.getString(R.string.toast_no_point_selected), ShadowToast.getTextOfLatestToast());
        // Four taps make a one-degree square: four vertices and four midpoints.
        tap(0, 0);
        tap(0, 1);
        tap(1, 1);
        tap(1, 0);
        // after the last midpoint, on the closing edge, comes the first vertex
        MapScreenHelper.tap(screen, screen.editor.midMarkers.get(3).getPosition());
        // Midpoint index 3 is held as selected -4, the negative of one more than its index.
        assertEquals(-4, screen.editor.selected);
        // next_vertex steps from that closing midpoint to vertex 0.
        click(R.id.next_vertex);
        assertEquals(0, screen.editor.getSelectedIndex());
        click(R.id.remove_vertex);
        assertEquals(3, screen.editor.getCount());
        // the outline still runs vertex, midpoint, vertex, ... with the new midpoint closing it
        List<LatLng> outline = map(screen).shapes.get(0).points;
        // Three vertices and three midpoints give six outline points.
        assertEquals(6, outline.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(screen.editor.vertexMarkers.get(i).getPosition(), outline.get(2 * i));
            assertEquals(screen.editor.midMarkers.get(i).getPosition(), outline.get(2 * i + 1));
        }
        click(R.id.next_vertex);
        click(R.id.remove_vertex);
        // Two vertices enclose nothing, so the area drops to 0.
        assertEquals(2, screen.editor.getCount());
        assertEquals(0, screen.area, 0);
        click(R.id.next_vertex);
        click(R.id.cancel_edit);
        // Cancel clears the selection, which reads -1.
        assertEquals(-1, screen.editor.getSelectedIndex());
    }

    @Test
    public void withoutAFixNothingIsAddedThenWalkedFixesAreMeasuredAndSaved() throws Exception {
        // With no last fix, the first add has nothing to add and shows no toast.
        open(true, false);
        click(R.id.add_location);
        assertNull(ShadowToast.getLatestToast());
        // the my-location button keeps the map where it is without a fix
        map(screen).view.getChildAt(0).performClick();
        idle();
        assertEquals(new LatLng(0, 0), map(screen).target);
        // Without a fix the latitude label stays empty.
        assertEquals("", screen.latitudeLabel.getText().toString());

        // The fourth tab sets mode 3, and the record toggle then moves it to mode 1, in which
        // fixes are recorded.
        click(R.id.tab_fourth);
        assertEquals(3, screen.currentMode);
        click(R.id.record_toggle);
        assertEquals(1, screen.currentMode);
        // The fixes make an east leg and then a north leg, each 0.01°, or about 1111.95 m.
        sendFix(0, 0);
        sendFix(0, 0.01);
        sendFix(0.01, 0.01);
        assertEquals(3, screen.points.size());
        assertEquals(app.getString(R.string.longitude) + ":0.01", screen.longitudeLabel.getText().toString());
        click(R.id.walk_result);
        // Two legs of 1111.95 m give 2223.9 m on the first line of the metre label.
        assertEquals(2223.9, GPSAreaCalcualtorActivity.numberFormat.parse(text(R.id.resultMeterLabel).split("\n")[0]).doubleValue(), 0.01);
        // the area of the walked triangle, half a square of 1111.95 m sides
        assertEquals(618216, GPSAreaCalcualtorActivity.numberFormat.parse(text(R.id.resultSquareLabel).split("\n")[0]).doubleValue(), 5);
        // the unit box is stored, and the close icon hides the panel
        click(R.id.unit_spinner);
        // The unit box clears the static metric flag and writes metric=false to the "settings"
        // preferences.
        assertFalse(GPSAreaCalcualtorActivity.metric);
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("metric", true));
        click(R.id.drag);
        assertEquals(View.GONE, screen.resultPanel.getVisibility());

        click(R.id.add_location);
        // The toast shows the last fix as Double text, so 0.01 appears unchanged.
        assertEquals("Add 0.01,0.01", ShadowToast.getTextOfLatestToast());
        // The mode runs 1→2 on the record toggle, then 2→1 on the second tab, then 1→2 on the
        // first tab, which also turns its label grey.
        click(R.id.record_toggle);
        assertEquals(2, screen.currentMode);
        click(R.id.tab_second);
        assertEquals(1, screen.currentMode);
        click(R.id.tab_first);
        assertEquals(2, screen.currentMode);
        assertEquals(app.getColor(R.color.colorGrey), screen.label1.getCurrentTextColor());
        // Now that a fix exists, the my-location button centres the map on it.
        map(screen).view.getChildAt(0).performClick();
        idle();
        assertEquals(new LatLng(0.01, 0.01), map(screen).target);
    }

    @Test
    public void savedPointsAndTraceFilesComeAndGo() throws Exception {
        open(true, true);
        // The row whose latitude is "north" does not parse and is dropped, leaving two points.
        returnPoints(screen, new String[][]{{"0", "0"}, {"north", "1"}, {"0", "1"}});
        assertEquals(Arrays.asList(new LatLng(0, 0), new LatLng(0, 1)), screen.points);

        click(R.id.tab_files);
        // The files tab shows the input panel.
        assertEquals(View.VISIBLE, screen.inputPanel.getVisibility());
        click(R.id.trace_export);
        export("field.txt");
        File saved = new File(screen.getDir("traces", 0), "field.txt");
        // Each point is written as lat,lng in Double text, one per line.
        assertEquals(Arrays.asList("0.0,0.0", "0.0,1.0"), Files.readAllLines(saved.toPath()));

        // the one file loads at once, in place of the walked points
        Files.write(saved.toPath(), Arrays.asList("2;3", "here", "2,4"));
        // One vertex is placed in the editor first, so the test can see that loading clears it.
        click(R.id.edit_polygon);
        tap(5, 5);
        click(R.id.trace_load);
        // "2;3" is read with a semicolon as separator, and the line "here" is skipped.
        assertEquals(Arrays.asList(new LatLng(2, 3), new LatLng(2, 4)), screen.points);
        // the cleared map starts the editor's polygon afresh
        assertEquals(0, screen.editor.getCount());
        // (2,3) to (2,4) is one degree of longitude at latitude 2, about 111195 × cos 2° ≈ 111127
        // m, which is within 200 of 111.2e3.
        assertEquals(111.2e3, screen.distance, 200);

        click(R.id.trace_share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first item starts a chooser whose wrapped intent is an ACTION_SEND typed
        // application/csv.
        shadowOf(chooser).clickOnItem(0);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/csv", share.getType());

        // The back button finishes the activity.
        click(R.id.back);
        assertTrue(screen.isFinishing());
    }
}
