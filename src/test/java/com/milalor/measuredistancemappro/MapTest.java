package com.milalor.measuredistancemappro;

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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.measure.ui.FileListAdapter;
import models.PointRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final double EARTH = 6371008.8;
    private static final double DEGREE = Math.PI / 180;

    private Application app;
    private Map map;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
    }

    private SupportMapFragment fragment() {
        return (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** A tap on the map view where the stand-in map shows the point. */
    private void tap(double lat, double lng) {
        Point at = fragment().map.toScreenLocation(new LatLng(lat, lng));
        fragment().getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /** Great-circle arc by the spherical law of cosines. */
    private static double arc(LatLng a, LatLng b) {
        double p = Math.toRadians(a.latitude), q = Math.toRadians(b.latitude);
        return EARTH * Math.acos(Math.min(1, Math.sin(p) * Math.sin(q)
                + Math.cos(p) * Math.cos(q) * Math.cos(Math.toRadians(b.longitude - a.longitude))));
    }

    private void click(int id) {
        map.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double number(CharSequence text) throws Exception {
        return java.text.NumberFormat.getNumberInstance().parse(text.toString()).doubleValue();
    }

    /** The points (0,0), (0,1), (1,1), (1,0), and one that is no number, as the point list returns them. */
    private void returnPointList() {
        ArrayList<PointRecord> list = new ArrayList<>();
        for (String[] p : new String[][]{{"0", "0"}, {"0", "1"}, {"north", "1"}, {"1", "1"}, {"1", "0"}}) {
            PointRecord record = new PointRecord();
            record.latitude = p[0];
            record.longitude = p[1];
            list.add(record);
        }
        click(R.id.point_list);
        Intent request = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(PointListActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(map).receiveResult(request, -1, new Intent().putExtra("POINT", list));
    }

    @Test
    public void mainMenuRowOpensTheMap() throws Exception {
        MainActivity menu = new ScreensTest().mainScreen();
        menu.findViewById(R.id.mapLayout).performClick();
        assertTrue(ScreensTest.start(ScreensTest.next(menu)) instanceof Map);
    }

    @Test
    public void tapsAddPointsLinesAndTheGeodesicTotalThatUndoLowers() {
        tap(0, 0);
        tap(0, 30);
        tap(30, 30);
        assertEquals(3, fragment().map.markers.size());
        assertEquals(2, fragment().map.shapes.size());
        assertEquals(30, map.points.get(1).longitude, 0.5);
        // totalDistance is a float: at thousands of kilometres its steps are half a metre
        double first = arc(map.points.get(0), map.points.get(1));
        assertEquals(first + arc(map.points.get(1), map.points.get(2)), map.totalDistance, 1);
        assertEquals(Map.numberFormat.format(map.totalDistance) + " m", map.distanceView.getText().toString());

        click(R.id.undo);
        assertEquals(2, map.points.size());
        assertEquals(2, fragment().map.markers.size());
        assertEquals(1, fragment().map.shapes.size());
        assertEquals(first, map.totalDistance, 1);
        // a tap on a marker adds that marker's point
        tap(0, 0);
        assertEquals(map.points.get(0), map.points.peek());
        assertEquals(first + arc(map.points.get(1), map.points.get(0)), map.totalDistance, 1);
        click(R.id.undo);
        click(R.id.undo);
        click(R.id.undo);
        click(R.id.undo);
        assertTrue(map.points.isEmpty());
        assertTrue(fragment().map.markers.isEmpty());
        assertEquals(0, map.totalDistance, 1);
    }

    @Test
    public void pointListRoundTripAddsItsPointsAndResultsShowAreaAndLength() throws Exception {
        returnPointList();
        assertEquals(4, map.points.size());

        click(R.id.area_button);
        assertEquals(View.VISIBLE, map.resultPanel.getVisibility());
        // the cell between two parallels and two meridians covers R²·Δλ·(sin φ2 − sin φ1)
        double area = EARTH * EARTH * DEGREE * Math.sin(DEGREE);
        String[] lines = ((TextView) map.findViewById(R.id.area_result_metric)).getText().toString().split("\n");
        assertEquals(area, number(lines[0]), area * 1e-9);
        assertTrue(lines[0].endsWith(" m²"));
        assertEquals(area / 1e6, number(lines[1]), 0.01);
        assertEquals(View.GONE, map.findViewById(R.id.unit_checkbox).getVisibility());

        click(R.id.tab_third);
        // two arcs of one degree, then along the parallel 1°: cos c = sin²φ + cos²φ·cos Δλ
        double length = EARTH * (2 * DEGREE + Math.acos(Math.pow(Math.sin(DEGREE), 2)
                + Math.pow(Math.cos(DEGREE), 2) * Math.cos(DEGREE)));
        String distance = ((TextView) map.findViewById(R.id.ha_result)).getText().toString();
        assertEquals(length, number(distance.split("\n")[0]), 0.05);
        assertEquals(ContextCompat.getColor(map, R.color.txt_color_green2), map.thirdTabLabel.getCurrentTextColor());
    }

    @Test
    public void unitCheckboxSwitchesUnitsAndIsStoredAndCloseHidesThePanel() {
        tap(0, 0);
        tap(0, 30);
        click(R.id.tab_third);
        CheckBox box = map.findViewById(R.id.unit_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(Map.metric);
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));
        assertEquals(Map.numberFormat.format(map.totalDistance / 0.3048) + " ft", map.distanceView.getText().toString());

        click(R.id.create_area_close);
        assertEquals(View.GONE, map.resultPanel.getVisibility());
        assertEquals(View.GONE, map.resultOverlay.getVisibility());
        // a new screen starts with the stored choice
        Map.metric = true;
        Map again = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
        assertFalse(Map.metric);
        assertTrue(again.distanceView.getText().toString().endsWith(" ft"));
        Map.metric = true;
    }

    @Test
    public void tabsAndTheToggleSwitchModesAndHighlightOneTab() {
        int selected = ContextCompat.getColor(map, R.color.txt_color_green2);
        int plain = ContextCompat.getColor(map, R.color.txt_color_ordinary);
        click(R.id.tab_first);
        assertEquals(2, map.mode);
        assertEquals(selected, map.firstTabLabel.getCurrentTextColor());
        assertEquals(plain, map.secondTabLabel.getCurrentTextColor());
        click(R.id.mode_toggle);
        assertEquals(1, map.mode);
        click(R.id.mode_toggle);
        assertEquals(2, map.mode);
        click(R.id.tab_fourth);
        assertEquals(3, map.mode);
        assertEquals(selected, map.fourthTabLabel.getCurrentTextColor());
        assertEquals(plain, map.firstTabLabel.getCurrentTextColor());
        click(R.id.tab_fifth);
        assertEquals(3, map.mode);
        assertEquals(View.VISIBLE, map.traceMenu.getVisibility());
        assertEquals(selected, map.fifthTabLabel.getCurrentTextColor());
        click(R.id.tab_second);
        assertEquals(1, map.mode);
        assertEquals(View.GONE, map.traceMenu.getVisibility());
    }

    @Test
    public void longPressOnUndoClearsEverythingAfterConfirmation() {
        tap(0, 0);
        tap(0, 30);
        map.findViewById(R.id.undo).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove all 2 points?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.points.isEmpty());
        assertTrue(map.markers.isEmpty());
        assertTrue(map.polylines.isEmpty());
        assertTrue(fragment().map.markers.isEmpty());
        assertEquals(0, map.totalDistance, 0);
        assertEquals(Map.numberFormat.format(0) + " m", map.distanceView.getText().toString());
    }

    @Test
    public void fixesFollowTheLabelsGoIntoSavedPointsAndCentreTheMap() {
        click(R.id.add_location);
        assertNull(ShadowToast.getLatestToast());
        View myLocation = ((ViewGroup) fragment().getView()).getChildAt(0);
        myLocation.performClick();
        assertEquals(0, fragment().map.target.latitude, 0);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude:51.5", map.latitudeView.getText().toString());
        assertEquals("Latitude:-0.125", map.longitudeView.getText().toString());

        click(R.id.add_location);
        assertEquals("Add 51.5,-0.125", ShadowToast.getTextOfLatestToast());
        android.database.Cursor saved = map.pointDatabase.openHelper.getReadableDatabase()
                .rawQuery("SELECT latitude, longitude FROM points", null);
        assertTrue(saved.moveToFirst());
        assertEquals("51.5,-0.125", saved.getString(0) + "," + saved.getString(1));
        saved.close();

        myLocation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, fragment().map.target.latitude, 0);
    }

    @Test
    public void mapTypeFromTheDialogAndTheButtonsIsSetAndStored() {
        click(R.id.map_type);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.satellite).performClick();
        assertEquals(2, fragment().map.mapType);
        assertEquals(2, map.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP", 0));
        assertFalse(dialog.isShowing());

        click(R.id.type_hybrid);
        assertEquals(4, fragment().map.mapType);
        assertEquals(4, map.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP3", 0));
        Map again = Robolectric.buildActivity(Map.class, new Intent(app, Map.class)).setup().get();
        assertEquals(4, again.mapController.getMapType());
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        click(R.id.load_trace);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trace files in "));

        tap(0, 0);
        tap(0, 30);
        click(R.id.save_trace);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.export_file_name)).setText("walk.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // external storage is not mounted here: the file goes to the private "traces" directory
        File saved = new File(map.getDir("traces", 0), "walk.txt");
        assertEquals(Arrays.asList(map.points.get(0).latitude + "," + map.points.get(0).longitude,
                map.points.get(1).latitude + "," + map.points.get(1).longitude), Files.readAllLines(saved.toPath()));

        // an unreadable line is skipped; ";" separates too
        try (FileWriter writer = new FileWriter(saved, true)) {
            writer.write("here\n2;3\n");
        }
        click(R.id.load_trace);
        assertEquals(3, map.points.size());
        assertEquals(2, map.points.peek().latitude, 0);
        assertEquals(2, fragment().map.shapes.size());

        // with several files the load button asks which one
        Files.write(new File(saved.getParentFile(), "b.txt").toPath(), Arrays.asList("5,6"));
        click(R.id.load_trace);
        AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
        FileListAdapter files = (FileListAdapter) which.getListView().getAdapter();
        shadowOf(which).clickOnItem(files.items.indexOf(new File(saved.getParentFile(), "b.txt")));
        assertEquals(1, map.points.size());
        assertEquals(5, map.points.peek().latitude, 0);
        new File(saved.getParentFile(), "b.txt").delete();

        // the trace panel's share button goes through the chooser even for one file
        click(R.id.tab_fifth);
        click(R.id.trace_share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        Intent share = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/csv", share.getType());
    }

    /** Answers every place-name lookup with the addresses in found. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return found;
        }
    }

    @Test
    @Config(shadows = PlaceNames.class)
    public void searchGeocodesTheTextAndMovesTheMapButBlankTextDoesNothing() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Address vienna = new Address(Locale.ROOT);
        vienna.setLatitude(48.2);
        vienna.setLongitude(16.37);
        PlaceNames.found = Arrays.asList(vienna);
        shadowOf(map).setCurrentFocus(map.searchInput);
        map.searchInput.setText("   ");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment().map.target.latitude, 0);

        map.searchInput.setText("Vienna");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.2, fragment().map.target.latitude, 0);
        assertEquals(16.37, fragment().map.target.longitude, 0);
    }

    @Test
    public void elevationProfileIsLabelledInMetresOrFeetAsTheMapSays() {
        List<String> labels = new ArrayList<>();
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                labels.add(text);
            }
        };
        CustomElevationView view = new CustomElevationView(map, null);
        view.layout(0, 0, 200, 100);
        view.draw(canvas);
        assertTrue(labels.isEmpty());
        view.setElevationData(new float[]{100, 250, 200});
        view.draw(canvas);
        assertEquals(Arrays.asList("100", "250"), labels);
        labels.clear();
        Map.metric = false;
        view.draw(canvas);
        Map.metric = true;
        // 100 m and 250 m in feet, cut to whole feet
        assertEquals(Arrays.asList("328", "820"), labels);
    }
}
