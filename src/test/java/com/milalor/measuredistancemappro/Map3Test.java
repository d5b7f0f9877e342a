/*
 * Robolectric tests for the Map3 screen, each starting from a freshly set-up activity with fine
 * location granted, so the map and the polygon editor exist before every test. Taps on the map
 * view add polygon vertices one by one, and the editor's finger handle drags the selected vertex
 * or midpoint. The editor's dispatcher queues one action per tap and a RevertTask when a dragged
 * vertex is left. Other tests feed points through the point-list round trip, read the area and
 * outline results, switch tabs and modes, send GPS locations, export and reload trace files, and
 * search place names, all through the shared steps in MapScreenHelper.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.editor.RevertTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Map3Test {
    /**
     * The screen under test, built anew by start() before every test, so no editor state carries
     * over between tests.
     */
    private Map3 map3;
    /**
     * The map behind the screen's map fragment, fetched once after setup; the tests read its view,
     * shapes, markers and camera target.
     */
    private GoogleMapDelegate map;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so the screen's creation during
        // setup() already finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map3 = Robolectric.buildActivity(Map3.class, new Intent(app, Map3.class)).setup().get();
        map = map(map3);
    }

    @Test
    public void mainMenuRowOpensTheScreen() {
        // Passes only if the Map3 menu row starts an intent for Map3 and that intent builds the
        // screen.
        openFromMenu(R.id.map3Layout, Map3.class);
    }

    /**
     * Event and down times are both "now" and the meta state is 0; each call sends one step of a
     * gesture to that view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap on the map view at a screen point. */
    private void tap(Point at) {
        // A down and an up at the same point make a tap rather than a drag.
        touch(map.view, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(map.view, MotionEvent.ACTION_UP, at.x, at.y);
    }

    /**
     * Zero-based; in these tests the editor's selected value runs one higher for the same vertex
     * (vertex(1) shows as selected 2), 0 means nothing selected and -1 a midpoint.
     */
    private LatLng vertex(int i) {
        return map3.editor.vertexMarkers.get(i).getPosition();
    }

    @Test
    public void tapsBuildThePolygonAndTheFingerHandleDragsAVertex() {
        tap(new Point(100, 100));
        tap(new Point(300, 100));
        // With two vertices the editor counts them but draws no polygon yet.
        assertEquals(2, map3.editor.getCount());
        assertTrue(map.shapes.isEmpty());
        tap(new Point(300, 300));
        // from three vertices on: the polygon and one midpoint marker an edge
        assertEquals(3, map3.editor.getCount());
        assertEquals(1, map.shapes.size());
        // Six markers are the three vertex markers plus one midpoint marker on each of the three
        // edges.
        assertEquals(6, map.markers.size());
        // One queued action per tap.
        assertEquals(3, map3.editor.dispatcher.actions.size());

        // Kept so the revert action queued later can be checked against the vertex's first place.
        LatLng before = vertex(1);
        // Tapping at the vertex's own screen point selects it rather than adding a fourth vertex.
        tap(map.toScreenLocation(before));
        assertEquals(2, map3.editor.selected);
        // While a vertex is selected the finger handle is a child of the editor view.
        assertSame(map3.editor, map3.editor.fingerView.getParent());
        // The drag starts at the handle's point, not at the tapped vertex, and moves 40 px right
        // and 60 px down.
        Point finger = map3.editor.getFinger();
        touch(map3.editor.fingerView, MotionEvent.ACTION_DOWN, finger.x, finger.y);
        touch(map3.editor.fingerView, MotionEvent.ACTION_MOVE, finger.x + 40, finger.y + 60);
        touch(map3.editor.fingerView, MotionEvent.ACTION_UP, finger.x + 40, finger.y + 60);
        // The expected drop is the map position under the handle's end point, so the vertex
        // follows the handle's offset.
        LatLng dropped = map.fromScreenLocation(new Point(finger.x + 40, finger.y + 60));
        assertEquals(dropped, vertex(1));
        // The polygon's outline holds the dragged vertex at index 2 and already shows the new
        // place.
        assertEquals(dropped, map.shapes.get(0).points.get(2));

        // leaving the selection keeps the vertex where it was dropped and queues its old place
        tap(new Point(200, 400));
        // A tap away from every marker clears the selection to 0 without adding a vertex.
        assertEquals(0, map3.editor.selected);
        assertEquals(3, map3.editor.getCount());
        assertEquals(dropped, vertex(1));
        // After the three add actions at 0 to 2, index 3 holds the RevertTask for the drag.
        RevertTask revert = (RevertTask) map3.editor.dispatcher.actions.get(3);
        assertEquals(before, revert.before);

        // a dragged midpoint becomes a vertex
        tap(map.toScreenLocation(map3.editor.midMarkers.get(0).getPosition()));
        // Tapping a midpoint marker selects it as -1, and at this point it is still no vertex.
        assertEquals(-1, map3.editor.selected);
        finger = map3.editor.getFinger();
        touch(map3.editor.fingerView, MotionEvent.ACTION_DOWN, finger.x, finger.y);
        // The down on the handle alone inserts the midpoint, so the count goes from 3 to 4 before
        // any move.
        assertEquals(4, map3.editor.getCount());
        // The first edge's midpoint becomes the second vertex, shown as selected 2.
        assertEquals(2, map3.editor.selected);
    }

    @Test
    public void nextRemoveAndReleaseWorkOnTheSelection() {
        // Four rows, but "north" is no number, so its row is dropped and three vertices load.
        returnPoints(map3, new String[][]{{"0", "0"}, {"0", "1"}, {"north", "1"}, {"1", "1"}});
        assertEquals(3, map3.editor.getCount());
        // with nothing selected, removing only says so
        click(map3, R.id.remove_vertex);
        assertEquals("No point is selected", ShadowToast.getTextOfLatestToast());
        assertEquals(3, map3.editor.getCount());

        // From no selection, two presses of next land on selected 2, the second vertex.
        click(map3, R.id.next_vertex);
        click(map3, R.id.next_vertex);
        assertEquals(2, map3.editor.selected);
        // Stepping to a vertex moves the camera to it.
        assertEquals(vertex(1), map.target);
        click(map3, R.id.remove_vertex);
        // under three vertices the polygon and its midpoints go
        assertEquals(2, map3.editor.getCount());
        assertTrue(map.shapes.isEmpty());
        assertTrue(map3.editor.midMarkers.isEmpty());
        // The area is exactly zero, not merely small, once the polygon is gone.
        assertEquals(0, map3.area, 0);
        // indexes out of range change nothing
        assertEquals(-1, map3.editor.insertMidpoint(0));
        // With two vertices, index 5 is past the end, and the count must stay 2.
        map3.editor.startDrag(5);
        assertEquals(2, map3.editor.getCount());

        click(map3, R.id.next_vertex);
        click(map3, R.id.release);
        assertEquals(0, map3.editor.selected);
        // Neither the loaded points, the removal nor the release queued any action.
        assertTrue(map3.editor.dispatcher.actions.isEmpty());
    }

    @Test
    public void resultsShowAreaAndOutlineAndTheCheckboxIsStored() throws Exception {
        // The one-degree cell whose geodesic area MapScreenHelper's CELL_AREA gives.
        returnPoints(map3, new String[][]{{"0", "0"}, {"0", "1"}, {"1", "1"}, {"1", "0"}});
        click(map3, R.id.area_button);
        assertEquals(View.VISIBLE, map3.resultsView.getVisibility());
        String[] lines = ((TextView) map3.findViewById(R.id.area_result_metric)).getText().toString().split("\n");
        // Map3 shows km² on the first line and m² on the second, the reverse of Map; 0.01 km² and
        // a relative 1e-9 allow for the rounding in the text.
        assertEquals(CELL_AREA / 1e6, number(lines[0]), 0.01);
        assertEquals(CELL_AREA, number(lines[1]), CELL_AREA * 1e-9);

        click(map3, R.id.tab_third);
        // two meridian arcs of one degree, the equator's degree and the parallel's at 1°
        double outline = EARTH * (3 * DEGREE + Math.acos(Math.pow(Math.sin(DEGREE), 2)
                + Math.pow(Math.cos(DEGREE), 2) * Math.cos(DEGREE)));
        String length = ((TextView) map3.findViewById(R.id.ha_result)).getText().toString();
        // The outline is closed: the fourth edge back to (0,0) adds the third one-degree arc; 0.5
        // m covers the rounding in the text.
        assertEquals(outline, number(length.split("\n")[0]), 0.5);
        // The third tab's label turns the highlight colour.
        assertEquals(ContextCompat.getColor(map3, R.color.txt_color_green2), map3.resultsLabel.getCurrentTextColor());
        CheckBox box = map3.findViewById(R.id.unit_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        // Unchecking clears the static Map3.metric and stores false under "metric" in the
        // "settings" preferences.
        assertFalse(Map3.metric);
        assertFalse(map3.getSharedPreferences("settings", 0).getBoolean("metric", true));
        // The flag is static, so it is set back here or later tests would start in feet.
        Map3.metric = true;
        click(map3, R.id.create_area_close);
        // Close hides both the results view and its container.
        assertEquals(View.GONE, map3.resultsView.getVisibility());
        assertEquals(View.GONE, map3.resultsContainer.getVisibility());
    }

    @Test
    public void tabsAndTheToggleSwitchModes() {
        int selected = ContextCompat.getColor(map3, R.color.txt_color_green2);
        click(map3, R.id.tab_first);
        // tab_first sets mode 2 and highlights the mode-two label.
        assertEquals(2, map3.measureMode);
        assertEquals(selected, map3.modeTwoLabel.getCurrentTextColor());
        // The toggle flips the mode between 1 and 2.
        click(map3, R.id.mode_toggle);
        assertEquals(1, map3.measureMode);
        click(map3, R.id.mode_toggle);
        assertEquals(2, map3.measureMode);
        click(map3, R.id.tab_fourth);
        assertEquals(3, map3.measureMode);
        click(map3, R.id.tab_second);
        assertEquals(1, map3.measureMode);
        assertEquals(selected, map3.modeOneLabel.getCurrentTextColor());
        click(map3, R.id.tab_fifth);
        // tab_fifth shows the trace panel.
        assertEquals(View.VISIBLE, map3.tracePanel.getVisibility());
        click(map3, R.id.back);
        // Back finishes the activity.
        assertTrue(map3.isFinishing());
    }

    @Test
    public void fixesFollowTheLabelsGoIntoSavedPointsAndCentreTheMap() {
        click(map3, R.id.add_location);
        // Before any GPS location arrives, adding the location shows no toast.
        assertNull(ShadowToast.getLatestToast());
        sendFix(51.5, -0.125);
        // The labels show the coordinates as Java prints the doubles, with no rounding.
        assertEquals("Latitude:51.5", map3.latitudeText.getText().toString());
        assertEquals("Longitude:-0.125", map3.longitudeText.getText().toString());

        click(map3, R.id.add_location);
        assertEquals("Add 51.5,-0.125", ShadowToast.getTextOfLatestToast());
        // The location is also written as the first row of the screen's point store.
        assertEquals("51.5,-0.125", savedPoint(map3.pointStore));

        ((ViewGroup) map.view).getChildAt(0).performClick();
        // The click on the map view's first child queues its work; idling runs it before the
        // camera target is read.
        idle();
        assertEquals(new LatLng(51.5, -0.125), map.target);
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        returnPoints(map3, new String[][]{{"0", "0"}, {"0", "1"}, {"1", "1"}});
        click(map3, R.id.tab_fifth);
        click(map3, R.id.trace_export);
        export("field.txt");
        File saved = new File(map3.getDir("traces", 0), "field.txt");
        // Each vertex is written as one "latitude,longitude" line, the doubles printed as Java
        // prints them.
        assertEquals(Arrays.asList("0.0,0.0", "0.0,1.0", "1.0,1.0"), Files.readAllLines(saved.toPath()));

        // one file loads at once and replaces the polygon
        Files.write(saved.toPath(), Arrays.asList("5,6", "5;7", "here", "6,7", "6,6"));
        // The file now holds five lines: "5;7" uses the other separator and "here" is no pair, so
        // four vertices (5,6), (5,7), (6,7), (6,6) replace the old three.
        click(map3, R.id.trace_load);
        assertEquals(4, map3.editor.getCount());
        assertEquals(new LatLng(5, 7), vertex(1));
        // Eight markers are the four vertex markers and four midpoint markers, and the camera
        // moves to the first loaded point.
        assertEquals(8, map.markers.size());
        assertEquals(new LatLng(5, 6), map.target);

        // the share button goes through the chooser, loads the file and offers it
        click(map3, R.id.trace_share);
        // Item 0 is the only file in the trace directory, field.txt.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent.
        Intent share = shadowOf(map3).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Loading the shared file loads the same four vertices again.
        assertEquals(4, map3.editor.getCount());

        // a file gone by the time it is picked leaves the polygon as it is
        pickGoneTrace(map3);
        assertEquals(4, map3.editor.getCount());
    }

    @Test
    @Config(shadows = PlaceNames.class)
    public void searchGeocodesTheTextAndMovesTheMap() {
        // Every geocoder lookup in this test now answers with this one place, whatever the text.
        PlaceNames.answer(48.2, 16.37);
        search(map3, map3.searchField, "Vienna");
        assertEquals(new LatLng(48.2, 16.37), map.target);
    }
}
