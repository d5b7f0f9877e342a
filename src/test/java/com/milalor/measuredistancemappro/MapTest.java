/*
 * Robolectric tests for the Map screen, which joins tapped points with lines and keeps the
 * geodesic total in totalDistance. Each test starts from a new activity with fine location
 * granted. They drive the screen by map taps, the undo button, the point-list round trip, tabs,
 * GPS locations, the map-type dialog and buttons, trace export and load, and place search, and
 * check its fields and the map's markers and shapes. The elevation view is drawn on a canvas that
 * records its labels. Map.metric is static and shared, so tests that clear it set it back to true.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.measure.ui.FileListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * The test application, kept for its system services and for intents that build more screens.
     */
    private Application app;
    /**
     * The screen under test, built anew before each test.
     */
    private Map map;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
    }

    /** Great-circle arc by the spherical law of cosines. */
    private static double arc(LatLng a, LatLng b) {
        double p = Math.toRadians(a.latitude), q = Math.toRadians(b.latitude);
        // The cosine is capped at 1 so that rounding for two equal points cannot push acos past
        // its domain to NaN.
        return EARTH * Math.acos(Math.min(1, Math.sin(p) * Math.sin(q)
                + Math.cos(p) * Math.cos(q) * Math.cos(Math.toRadians(b.longitude - a.longitude))));
    }

    @Test
    public void mainMenuRowOpensTheMapWhichWithGpsOffOffersTheLocationSettings() {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, opening the map asks for no settings change.
        assertNull(shadowOf(openFromMenu(R.id.mapLayout, Map.class)).getLastIntentSenderRequest());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the screen raises an IntentSender request; sending it must start the
        // location settings.
        shadowOf(openFromMenu(R.id.mapLayout, Map.class)).getLastIntentSenderRequest().send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void tapsAddPointsLinesAndTheGeodesicTotalThatUndoLowers() {
        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        tap(map, new LatLng(30, 30));
        // Three points give three markers and two connecting lines.
        assertEquals(3, map(map).markers.size());
        assertEquals(2, map(map).shapes.size());
        // A tap passes through whole screen pixels, so the stored point lies only near the tapped
        // position.
        assertEquals(30, map.points.get(1).longitude, 0.5);
        // totalDistance is a float: at thousands of kilometres its steps are half a metre
        double first = arc(map.points.get(0), map.points.get(1));
        assertEquals(first + arc(map.points.get(1), map.points.get(2)), map.totalDistance, 1);
        // The label is the total in metres, formatted with Map.numberFormat and followed by " m".
        assertEquals(Map.numberFormat.format(map.totalDistance) + " m", map.distanceView.getText().toString());

        click(map, R.id.undo);
        // Undo drops the last point with its marker and line and subtracts that segment, leaving
        // the first arc alone.
        assertEquals(2, map.points.size());
        assertEquals(2, map(map).markers.size());
        assertEquals(1, map(map).shapes.size());
        assertEquals(first, map.totalDistance, 1);
        // a tap on a marker adds that marker's point
        tap(map, new LatLng(0, 0));
        // peek() gives the newest point, which now equals the first one.
        assertEquals(map.points.get(0), map.points.peek());
        assertEquals(first + arc(map.points.get(1), map.points.get(0)), map.totalDistance, 1);
        click(map, R.id.undo);
        click(map, R.id.undo);
        // Four undos for three points: the extra undo on an empty list is harmless and changes
        // nothing.
        click(map, R.id.undo);
        click(map, R.id.undo);
        assertTrue(map.points.isEmpty());
        assertTrue(map(map).markers.isEmpty());
        // The total returns to 0 within the float's rounding.
        assertEquals(0, map.totalDistance, 1);
    }

    @Test
    public void pointListRoundTripAddsItsPointsAndResultsShowAreaAndLength() throws Exception {
        // the points (0,0), (0,1), (1,1), (1,0), and one that is no number
        returnPoints(map, new String[][]{{"0", "0"}, {"0", "1"}, {"north", "1"}, {"1", "1"}, {"1", "0"}});
        assertEquals(4, map.points.size());

        click(map, R.id.area_button);
        assertEquals(View.VISIBLE, map.resultPanel.getVisibility());
        String[] lines = ((TextView) map.findViewById(R.id.area_result_metric)).getText().toString().split("\n");
        // Map lists m² first and km² second, and the area panel hides the unit checkbox.
        assertEquals(CELL_AREA, number(lines[0]), CELL_AREA * 1e-9);
        assertTrue(lines[0].endsWith(" m²"));
        assertEquals(CELL_AREA / 1e6, number(lines[1]), 0.01);
        assertEquals(View.GONE, map.findViewById(R.id.unit_checkbox).getVisibility());

        click(map, R.id.tab_third);
        // two arcs of one degree, then along the parallel 1°: cos c = sin²φ + cos²φ·cos Δλ
        double length = EARTH * (2 * DEGREE + Math.acos(Math.pow(Math.sin(DEGREE), 2)
                + Math.pow(Math.cos(DEGREE), 2) * Math.cos(DEGREE)));
        String distance = ((TextView) map.findViewById(R.id.ha_result)).getText().toString();
        // The path is open: three points joined, with no edge back to (0,0), so it is one degree
        // shorter than Map3's outline; 0.05 m covers the rounding in the text.
        assertEquals(length, number(distance.split("\n")[0]), 0.05);
        // The third tab's label turns the highlight colour.
        assertEquals(ContextCompat.getColor(map, R.color.txt_color_green2), map.thirdTabLabel.getCurrentTextColor());
    }

    @Test
    public void unitCheckboxSwitchesUnitsAndIsStoredAndCloseHidesThePanel() {
        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        click(map, R.id.tab_third);
        CheckBox box = map.findViewById(R.id.unit_checkbox);
        // Checked because Map.metric starts true.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(Map.metric);
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));
        // Feet are metres divided by 0.3048, for example 1000 m giving 3280.84 ft.
        assertEquals(Map.numberFormat.format(map.totalDistance / 0.3048) + " ft", map.distanceView.getText().toString());

        click(map, R.id.create_area_close);
        assertEquals(View.GONE, map.resultPanel.getVisibility());
        // Close hides the result panel and its overlay.
        assertEquals(View.GONE, map.resultOverlay.getVisibility());
        // a new screen starts with the stored choice
        Map.metric = true;
        Map again = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
        assertFalse(Map.metric);
        assertTrue(again.distanceView.getText().toString().endsWith(" ft"));
        // Set back so later tests start in metres.
        Map.metric = true;
    }

    @Test
    public void tabsAndTheToggleSwitchModesAndHighlightOneTab() {
        int selected = ContextCompat.getColor(map, R.color.txt_color_green2);
        int plain = ContextCompat.getColor(map, R.color.txt_color_ordinary);
        click(map, R.id.tab_first);
        // tab_first sets mode 2, and only its label is highlighted.
        assertEquals(2, map.mode);
        assertEquals(selected, map.firstTabLabel.getCurrentTextColor());
        assertEquals(plain, map.secondTabLabel.getCurrentTextColor());
        // The toggle flips between modes 1 and 2.
        click(map, R.id.mode_toggle);
        assertEquals(1, map.mode);
        click(map, R.id.mode_toggle);
        assertEquals(2, map.mode);
        click(map, R.id.tab_fourth);
        assertEquals(3, map.mode);
        assertEquals(selected, map.fourthTabLabel.getCurrentTextColor());
        assertEquals(plain, map.firstTabLabel.getCurrentTextColor());
        click(map, R.id.tab_fifth);
        // tab_fifth keeps the mode set by tab_fourth and only opens the trace menu.
        assertEquals(3, map.mode);
        assertEquals(View.VISIBLE, map.traceMenu.getVisibility());
        assertEquals(selected, map.fifthTabLabel.getCurrentTextColor());
        click(map, R.id.tab_second);
        assertEquals(1, map.mode);
        // Another tab closes the trace menu again.
        assertEquals(View.GONE, map.traceMenu.getVisibility());
    }

    @Test
    public void longPressOnUndoClearsEverythingAfterConfirmation() {
        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        // A long press asks first; the dialog names how many points would go.
        map.findViewById(R.id.undo).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove all 2 points?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(map.points.isEmpty());
        assertTrue(map.markers.isEmpty());
        assertTrue(map.polylines.isEmpty());
        assertTrue(map(map).markers.isEmpty());
        assertEquals(0, map.totalDistance, 0);
        // Confirming clears the points, markers, lines and total, and the label shows 0 m.
        assertEquals(Map.numberFormat.format(0) + " m", map.distanceView.getText().toString());
    }

    @Test
    public void fixesFollowTheLabelsGoIntoSavedPointsAndCentreTheMap() {
        click(map, R.id.add_location);
        // Before any GPS location, add_location shows no toast and the my-location click leaves
        // the camera at latitude 0.
        assertNull(ShadowToast.getLatestToast());
        View myLocation = ((ViewGroup) map(map).view).getChildAt(0);
        myLocation.performClick();
        assertEquals(0, map(map).target.latitude, 0);

        sendFix(51.5, -0.125);
        // The labels show the coordinates as Java prints the doubles.
        assertEquals("Latitude:51.5", map.latitudeView.getText().toString());
        assertEquals("Longitude:-0.125", map.longitudeView.getText().toString());

        click(map, R.id.add_location);
        assertEquals("Add 51.5,-0.125", ShadowToast.getTextOfLatestToast());
        // The location is written as the first row of the point database.
        assertEquals("51.5,-0.125", savedPoint(map.pointDatabase));

        myLocation.performClick();
        idle();
        // Once a location is known, the same click moves the camera to it.
        assertEquals(51.5, map(map).target.latitude, 0);
    }

    @Test
    public void mapTypeFromTheDialogAndTheButtonsIsSetAndStored() {
        click(map, R.id.map_type);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.satellite).performClick();
        // The satellite choice sets type 2 and closes the dialog, and a screen opened afterwards
        // starts with the same type.
        assertEquals(2, map(map).mapType);
        assertFalse(dialog.isShowing());
        assertEquals(2, map(openFromMenu(R.id.mapLayout, Map.class)).mapType);

        click(map, R.id.type_hybrid);
        assertEquals(4, map(map).mapType);
        // The hybrid button sets type 4 and stores it under "TYPE_MAP3" in the
        // "RATE_AREA_DISTANCE" preferences, and a new screen reads it back.
        assertEquals(4, map.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP3", 0));
        Map again = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
        assertEquals(4, map(again).mapType);
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        click(map, R.id.load_trace);
        // With no trace files, loading shows a toast naming the directory.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trace files in "));

        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        click(map, R.id.save_trace);
        export("walk.txt");
        // external storage is not mounted here: the file goes to the private "traces" directory
        File saved = new File(map.getDir("traces", 0), "walk.txt");
        assertEquals(Arrays.asList(map.points.get(0).latitude + "," + map.points.get(0).longitude,
                map.points.get(1).latitude + "," + map.points.get(1).longitude), Files.readAllLines(saved.toPath()));

        // an unreadable line is skipped; ";" separates too
        try (FileWriter writer = new FileWriter(saved, true)) {
            // Appends a line that is no pair and one that uses the semicolon separator.
            writer.write("here\n2;3\n");
        }
        click(map, R.id.load_trace);
        // Loading replaces the two points instead of adding to them: the two written points plus
        // (2,3) make three, not five.
        assertEquals(3, map.points.size());
        assertEquals(2, map.points.peek().latitude, 0);
        assertEquals(2, map(map).shapes.size());

        // with several files the load button asks which one
        Files.write(new File(saved.getParentFile(), "b.txt").toPath(), Arrays.asList("5,6"));
        click(map, R.id.load_trace);
        AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
        FileListAdapter files = (FileListAdapter) which.getListView().getAdapter();
        // The index is looked up in the adapter's items, so the order in which the files are
        // listed does not matter.
        shadowOf(which).clickOnItem(files.items.indexOf(new File(saved.getParentFile(), "b.txt")));
        assertEquals(1, map.points.size());
        // Only b.txt's one point (5,6) remains.
        assertEquals(5, map.points.peek().latitude, 0);
        // Deleted so the share chooser lists walk.txt alone and item 0 is that file.
        new File(saved.getParentFile(), "b.txt").delete();

        // the trace panel's share button goes through the chooser even for one file
        click(map, R.id.tab_fifth);
        click(map, R.id.trace_share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        Intent share = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The send intent carries the trace with the "application/csv" type.
        assertEquals("application/csv", share.getType());
    }

    @Test
    @Config(shadows = PlaceNames.class)
    public void searchGeocodesTheTextAndMovesTheMapButBlankTextDoesNothing() {
        PlaceNames.answer(48.2, 16.37);
        search(map, map.searchInput, "   ");
        // Text of blanks starts no lookup, even though the geocoder would answer, so the camera
        // stays at latitude 0.
        assertEquals(0, map(map).target.latitude, 0);

        search(map, map.searchInput, "Vienna");
        assertEquals(48.2, map(map).target.latitude, 0);
        assertEquals(16.37, map(map).target.longitude, 0);
    }

    @Test
    public void elevationProfileIsLabelledInMetresOrFeetAsTheMapSays() {
        List<String> labels = new ArrayList<>();
        // The canvas draws nothing and only records each drawText string, in order.
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                labels.add(text);
            }
        };
        CustomElevationView view = new CustomElevationView(map, null);
        view.layout(0, 0, 200, 100);
        view.draw(canvas);
        // With no elevation data the view draws no labels.
        assertTrue(labels.isEmpty());
        view.setElevationData(new float[]{100, 250, 200});
        view.draw(canvas);
        // Of the three heights only 100 and 250 are labelled, in metres while Map.metric is true.
        assertEquals(Arrays.asList("100", "250"), labels);
        labels.clear();
        Map.metric = false;
        view.draw(canvas);
        Map.metric = true;
        // 100 m and 250 m in feet, cut to whole feet
        assertEquals(Arrays.asList("328", "820"), labels);
    }
}
