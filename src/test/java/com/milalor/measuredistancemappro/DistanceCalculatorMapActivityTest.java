/*
 * Exercises the route screen end to end. Taps on the map build a route and the finger overlay
 * drags points. The edit buttons, result panel, mode tabs, saved points, trace files and search
 * are checked against the editor's state and against the map delegate's markers, shapes and camera
 * target. Each test starts from a screen built with fine location granted and a last GPS fix at
 * (10, 20). Selection numbers follow the editor's scheme: 0 means none, k means point k - 1, and a
 * negative number means a midpoint.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.RevertTask;
import app.editor.RouteEditView;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;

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
public class DistanceCalculatorMapActivityTest {
    private DistanceCalculatorMapActivity screen;
    private RouteEditView editor;
    private GoogleMapDelegate map;
    private View mapView;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen reads this last known fix when it starts, so its labels and camera begin at
        // (10, 20).
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(10, 20));
        screen = Robolectric.buildActivity(DistanceCalculatorMapActivity.class,
                new Intent(app, DistanceCalculatorMapActivity.class)).setup().get();
        // Idling lets the work posted during start finish before the editor and map are read.
        idle();
        editor = screen.editView;
        map = map(screen);
        mapView = map.view;
    }

    private void tap(int x, int y) {
        // A single up event at (x, y) acts as a tap on the map; the test idles afterwards so the
        // screen's response has run before any assertion.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void tap(LatLng position) {
        MapScreenHelper.tap(screen, position);
    }

    /** Drags the finger overlay by (dx, dy) and returns where that puts the selected point. */
    private LatLng drag(int dx, int dy) {
        Point finger = editor.getFinger();
        // Trace, with the overlay's point at F: the down event at raw (100, 100) sets the anchor
        // to 100 minus the editor's screen offset minus F. The move to (100 + dx, 100 + dy)
        // therefore puts the overlay at exactly F + (dx, dy), and the projection of that point is
        // where the drag should leave the selected point.
        editor.fingerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        editor.fingerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        editor.fingerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        idle();
        return map.fromScreenLocation(new Point(finger.x + dx, finger.y + dy));
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // Positions must match to within 1e-9 degrees, which leaves room only for floating-point
        // rounding.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    private LatLng point(int index) {
        GeoPoint point = editor.getPoints().get(index);
        return new LatLng(point.latitude, point.longitude);
    }

    private List<LatLng> line() {
        // The route line is the first shape on the map.
        return map.shapes.get(0).getPoints();
    }

    /** Three taps: the route (0,0)-(0,200)-(200,200) px from the screen's top left, at the last fix. */
    private void drawRoute() {
        tap(60, 100);
        tap(260, 100);
        tap(260, 300);
    }

    @Test
    public void tapsBuildTheRouteAndADraggedPointStaysWhereItIsDropped() {
        drawRoute();
        assertEquals(3, editor.getCount());
        // There are five markers: one for each point plus one midpoint marker on each of the two
        // segments.
        assertEquals(5, map.markers.size());
        // the line runs through each point and the midpoint marker of each segment
        assertEquals(5, line().size());
        // Line index 1 lies between point 0 and point 1, so it is the first segment's midpoint.
        assertAt(((EditMarker) editor.midMarkers.get(0)).getPosition(), line().get(1));
        // The total is the sum of both segment lengths, to within 0.01.
        assertEquals(AreaUnitConverter.computeDistance(point(0), point(1))
                + AreaUnitConverter.computeDistance(point(1), point(2)), screen.totalDistance, 0.01);

        LatLng before = point(1);
        tap(before);
        // Point 1 reads as selection 2, because selection counts points from 1 and keeps 0 for
        // none.
        assertEquals(2, editor.selection);
        // While a point is selected, the finger overlay is a child of the editor.
        assertSame(editor, editor.fingerView.getParent());
        LatLng dropped = drag(-30, 40);
        assertAt(dropped, point(1));
        // Line index 2 is point 1, which comes after point 0 and the first midpoint.
        assertAt(dropped, line().get(2));

        // leaving the selection keeps the move, with the position it had before, in the queue
        tap(160, 420);
        assertEquals(0, editor.selection);
        assertEquals(3, editor.getCount());
        // The last queued action is the revert step for the drag, and it holds the position from
        // before the move.
        RevertTask revert = (RevertTask) editor.handler.actions.get(editor.handler.actions.size() - 1);
        assertAt(before, revert.before);
        assertAt(dropped, point(1));
        assertAt(dropped, ((EditMarker) editor.mainMarkers.get(1)).getPosition());

        // a dragged midpoint becomes a point of its own
        LatLng middle = ((EditMarker) editor.midMarkers.get(0)).getPosition();
        tap(middle);
        // A midpoint selection is negative, and -1 is the midpoint of segment 0.
        assertEquals(-1, editor.selection);
        LatLng moved = drag(10, 10);
        // The drag turned the midpoint into a new point 1. That gives four points, selection 2,
        // and a line that grows from 5 to 7 entries (4 points and 3 midpoints).
        assertEquals(4, editor.getCount());
        assertEquals(2, editor.selection);
        assertAt(moved, point(1));
        assertEquals(7, line().size());
    }

    @Test
    public void editButtonsRemoveStepAndDropTheSelection() {
        drawRoute();
        click(screen, R.id.remove_point);
        // Removing with nothing selected only shows a toast.
        assertEquals("No point is selected", ShadowToast.getTextOfLatestToast());
        assertEquals(3, editor.getCount());

        click(screen, R.id.next_point);
        // The first next press selects point 0, read as 1, and centres the camera on it.
        assertEquals(1, editor.selection);
        assertAt(point(0), map.target);
        click(screen, R.id.next_point);
        assertEquals(2, editor.selection);
        LatLng last = point(2);
        click(screen, R.id.remove_point);
        // Selection 2 is point 1, so removing it shifts the former point 2 into index 1; the line
        // then holds two points and one midpoint.
        assertEquals(2, editor.getCount());
        assertAt(last, point(1));
        assertEquals(3, line().size());

        tap(point(1));
        drag(5, 5);
        click(screen, R.id.clear_selection);
        assertEquals(0, editor.selection);
        // Clearing the selection also drops the queued revert step for the drag, unlike tapping
        // elsewhere on the map.
        assertTrue(editor.handler.actions.isEmpty());

        // indexes out of range change nothing; with no second point there is no segment to split
        editor.movePoint(2, point(0));
        editor.removePoint(-1);
        // With two points only segment 0 exists, so splitting segment 1 returns -1.
        assertEquals(-1, editor.splitSegment(1));
        editor.removePoint(1);
        // After point 1 is removed, one point is left and there is no segment 0 to split.
        assertEquals(-1, editor.splitSegment(0));
        tap(point(0));
        // A lone point can still be dragged, and the line is then just that one position.
        LatLng alone = drag(20, 0);
        assertAt(alone, point(0));
        assertEquals(1, line().size());
        assertAt(alone, line().get(0));
    }

    @Test
    public void resultsShowTheLengthInEveryUnitAndTheCheckboxSwitchesAndStoresIt() {
        drawRoute();
        float length = screen.totalDistance;
        // The length button shows the result card with the total in kilometres (length / 1000) and
        // in metres.
        click(screen, R.id.length_button);
        assertEquals(View.VISIBLE, screen.resultCard.getVisibility());
        assertEquals(DistanceCalculatorMapActivity.formatValue(length / 1000, null) + " km\n"
                + DistanceCalculatorMapActivity.formatValue(length, null) + " m",
                ((TextView) screen.findViewById(R.id.txtMetricMeter)).getText().toString());

        click(screen, R.id.tab_result);
        String[] lines = ((TextView) screen.findViewById(R.id.txtNetDistance)).getText().toString().split("\n");
        // The result tab lists the length in several units, with metres first and nautical miles
        // last at 1852 m each.
        assertEquals(DistanceCalculatorMapActivity.numberFormat.format(length) + " m", lines[0]);
        assertEquals(DistanceCalculatorMapActivity.numberFormat.format(length / 1852f) + " nautical miles", lines[lines.length - 1]);
        CheckBox box = screen.findViewById(R.id.distanceMetricCheckbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Unchecking switches to non-metric display and stores false under metric in the settings
        // preferences; the total then reads in feet, length / 0.3048.
        box.performClick();
        assertFalse(DistanceCalculatorMapActivity.metric);
        assertFalse(screen.getSharedPreferences("settings", 0).getBoolean("metric", true));
        assertEquals(DistanceCalculatorMapActivity.numberFormat.format(length / 0.3048) + " ft", screen.totalText.getText().toString());
        // the length view, opened from here, leaves that choice as it is
        click(screen, R.id.length_button);
        assertFalse(DistanceCalculatorMapActivity.metric);
        assertFalse(screen.getSharedPreferences("settings", 0).getBoolean("metric", true));
        // metric is static, so it is set back for the tests that follow.
        DistanceCalculatorMapActivity.metric = true;

        click(screen, R.id.imgShare);
        // Share hides both the result card and the result panel.
        assertEquals(View.GONE, screen.resultCard.getVisibility());
        assertEquals(View.GONE, screen.resultPanel.getVisibility());
    }

    @Test
    public void tabsAndTheToggleSwitchTheModeAndHighlightOneTab() {
        int selected = ContextCompat.getColor(screen, R.color.color_selected_mode_text);
        // Each mode tab sets mapMode to its own number and gives its label the selected colour,
        // and the label of the earlier tab loses that colour.
        click(screen, R.id.tab_mode_two);
        assertEquals(2, screen.mapMode);
        assertEquals(selected, screen.modeTwoLabel.getCurrentTextColor());
        click(screen, R.id.tab_mode_three);
        assertEquals(3, screen.mapMode);
        assertEquals(selected, screen.modeThreeLabel.getCurrentTextColor());
        assertFalse(selected == screen.modeTwoLabel.getCurrentTextColor());
        // From mode 3 the toggle goes to 1, and the next press goes to 2.
        click(screen, R.id.mode_toggle);
        assertEquals(1, screen.mapMode);
        click(screen, R.id.mode_toggle);
        assertEquals(2, screen.mapMode);
        click(screen, R.id.tab_mode_one);
        assertEquals(1, screen.mapMode);
        click(screen, R.id.tab_edit);
        // The edit tab opens the edit panel and highlights its own label.
        assertEquals(View.VISIBLE, screen.editPanel.getVisibility());
        assertEquals(selected, screen.editLabel.getCurrentTextColor());
    }

    @Test
    public void theFixGoesIntoSavedPointsAndThePointListRoundTripAddsPoints() {
        click(screen, R.id.add_location);
        // Adding the location uses the fix (10, 20) and stores it in the points database as the
        // text 10.0,20.0.
        assertEquals("Add 10.0,20.0", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0,20.0", savedPoint(screen.database));

        // Of the three rows handed back, the one with north as its latitude is skipped, which
        // leaves two points, the last at (10.001, 20).
        returnPoints(screen, new String[][]{{"10", "20"}, {"north", "1"}, {"10.001", "20"}});
        assertEquals(2, editor.getCount());
        assertAt(new LatLng(10.001, 20), point(1));
        // with a point selected, every handed-on point is added
        click(screen, R.id.next_point);
        assertEquals(1, editor.selection);
        returnPoints(screen, new String[][]{{"10", "20.001"}, {"10", "20.002"}, {"10", "20.003"}});
        assertEquals(5, editor.getCount());

        click(screen, R.id.back);
        // Back finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        click(screen, R.id.tab_edit);
        click(screen, R.id.trace_load);
        // With no files yet, loading reports that the traces directory is empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trace files in "));

        drawRoute();
        List<String> route = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each exported line holds the latitude and longitude of one point, separated by a
            // comma, in route order.
            route.add(point(i).latitude + "," + point(i).longitude);
        }
        click(screen, R.id.trace_export);
        export("walk.txt");
        // Exports go under the chosen name into the app's private traces directory.
        File saved = new File(screen.getDir("traces", 0), "walk.txt");
        assertEquals(route, Files.readAllLines(saved.toPath()));

        // one file loads at once and replaces the route; a line that is no pair is skipped
        Files.write(saved.toPath(), Arrays.asList("1,2", "here", "3;4"));
        click(screen, R.id.trace_load);
        assertEquals(2, editor.getCount());
        // Of the three lines, 1,2 and 3;4 load, so a semicolon also separates a pair. That leaves
        // two points and three markers: two for the points and one midpoint.
        assertAt(new LatLng(3, 4), point(1));
        assertEquals(3, map.markers.size());

        click(screen, R.id.trace_share);
        // The first item of the share dialog picks the file, and the started intent wraps an
        // ACTION_SEND whose stream is that file's URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // a file gone by the time it is picked leaves the route as it is
        pickGoneTrace(screen);
        assertEquals(2, editor.getCount());
    }

    /**
     * PlaceNames replaces the place lookup, so search returns the position given to answer.
     */
    @Test
    @Config(shadows = PlaceNames.class)
    public void searchMyLocationButtonAndLabelsFollowTheFix() {
        // The labels start from the last known fix.
        assertEquals("Latitude:10.0", screen.latitudeText.getText().toString());
        assertAt(new LatLng(10, 20), map.target);
        // A new fix updates the labels.
        sendFix(48, 2);
        assertEquals("Longitude:2.0", screen.longitudeText.getText().toString());

        PlaceNames.answer(48.2, 16.37);
        // A blank query leaves the camera where it is.
        search(screen, screen.searchField, " ");
        assertAt(new LatLng(10, 20), map.target);
        search(screen, screen.searchField, "Vienna");
        assertAt(new LatLng(48.2, 16.37), map.target);

        ((android.view.ViewGroup) mapView).getChildAt(0).performClick();
        idle();
        // The first child of the map's view is the my-location button; clicking it centres the
        // camera on the latest fix, (48, 2), not the starting one.
        assertAt(new LatLng(48, 2), map.target);
    }
}
