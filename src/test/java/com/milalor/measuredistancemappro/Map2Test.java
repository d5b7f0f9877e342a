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

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import models.PointRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Map2Test {
    private Application app;
    private Map2 map;

    /** Starts Map2 from its main-menu row. */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.map2Layout).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        assertEquals(Map2.class.getName(), start.getComponent().getClassName());
        map = Robolectric.buildActivity(Map2.class, start).setup().get();
    }

    /** The map service stand-in behind the screen's map. */
    private GoogleMapDelegate service() {
        return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).map;
    }

    /** A tap on the map view where the stand-in map shows the point (on a marker: a marker tap). */
    private void tap(LatLng at) {
        Point p = service().toScreenLocation(at);
        service().view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    private void click(int id) {
        map.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsAndMarkerTapsAddPointsUndoTakesTheLastAndLongPressClearsAll() {
        tap(new LatLng(0, 0));
        tap(new LatLng(0, 30));
        float first = map.totalDistance;
        assertTrue(first > 3e6);
        // a tap on the first marker adds its point again, and the line back to it
        tap(map.points.get(0));
        assertEquals(3, map.points.size());
        assertEquals(map.points.get(0).longitude, map.points.get(2).longitude, 0);
        assertEquals(2, service().shapes.size());
        assertEquals(2 * first, map.totalDistance, 1);

        click(R.id.undo);
        assertEquals(2, service().markers.size());
        assertEquals(1, service().shapes.size());
        assertEquals(first, map.totalDistance, 1);
        assertEquals(Map.numberFormat.format(map.totalDistance) + " m", text(R.id.total_distance));

        map.findViewById(R.id.undo).performLongClick();
        assertEquals("Remove all 2 points?", shadowOf(dialog()).getMessage().toString());
        confirm();
        assertTrue(map.points.isEmpty() && map.markers.isEmpty() && map.polylines.isEmpty());
        assertTrue(service().markers.isEmpty());
        assertEquals(Map.numberFormat.format(0) + " m", text(R.id.total_distance));
    }

    @Test
    public void pointListPointsGiveLengthAndAreaResultsWithAStoredUnitBox() {
        ArrayList<PointRecord> list = new ArrayList<>();
        for (String[] p : new String[][]{{"0", "0"}, {"0", "1"}, {"north", "1"}, {"1", "1"}}) {
            PointRecord record = new PointRecord();
            record.latitude = p[0];
            record.longitude = p[1];
            list.add(record);
        }
        click(R.id.point_list);
        Intent request = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(PointListActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(map).receiveResult(request, -1, new Intent().putExtra("POINT", list));
        assertEquals(3, map.points.size());

        click(R.id.area_button);
        assertEquals(View.VISIBLE, map.rowPanelB.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.unit_checkbox).getVisibility());
        assertTrue(text(R.id.area_result_metric).startsWith(Map.numberFormat.format(map.totalDistance) + " m\n"));

        click(R.id.tab_third);
        assertTrue(text(R.id.acre_result).split("\n")[0].endsWith(" m²"));
        assertEquals(ContextCompat.getColor(map, R.color.txt_color_green2), map.labelThird.getCurrentTextColor());
        CheckBox box = map.findViewById(R.id.unit_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));
        assertTrue(text(R.id.total_distance).endsWith(" ft"));
        click(R.id.create_area_close);
        assertEquals(View.GONE, map.rowPanelA.getVisibility());
        assertEquals(View.GONE, map.rowPanelB.getVisibility());
        Map.metric = true;
    }

    @Test
    public void tabsAndTheToggleSwitchModesAndTheFifthTabOpensTheTracePanel() {
        click(R.id.tab_first);
        assertEquals(2, map.mapState);
        click(R.id.mode_toggle);
        assertEquals(1, map.mapState);
        click(R.id.mode_toggle);
        assertEquals(2, map.mapState);
        click(R.id.tab_fourth);
        assertEquals(3, map.mapState);
        click(R.id.tab_fifth);
        assertEquals(View.VISIBLE, map.mainPanel.getVisibility());
        click(R.id.tab_second);
        assertEquals(1, map.mapState);
        assertEquals(View.GONE, map.mainPanel.getVisibility());
    }

    @Test
    public void fixesFollowTheLabelsGoIntoSavedPointsAndCentreTheMap() {
        click(R.id.add_location);
        assertNull(ShadowToast.getLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude:51.5", map.latitudeText.getText().toString());
        assertEquals("Latitude:-0.125", map.longitudeText.getText().toString());

        click(R.id.add_location);
        assertEquals("Add 51.5,-0.125", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) service().view).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-0.125, service().target.longitude, 0);
    }

    @Test
    public void mapTypeFromTheDialogAndTheButtonsIsSetAndStored() {
        click(R.id.map_type);
        dialog().findViewById(R.id.terrain).performClick();
        assertEquals(3, service().mapType);
        assertEquals(3, map.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP", 0));
        click(R.id.type_satellite);
        assertEquals(2, service().mapType);
        Map2 again = Robolectric.buildActivity(Map2.class, new Intent(app, Map2.class)).setup().get();
        assertEquals(2, ((SupportMapFragment) again.getSupportFragmentManager().findFragmentById(R.id.map)).map.mapType);
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        click(R.id.load_trace);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trace files in "));
        tap(new LatLng(0, 0));
        tap(new LatLng(0, 30));
        click(R.id.tab_fifth);
        click(R.id.trace_export);
        ((EditText) dialog().findViewById(R.id.export_file_name)).setText("a.txt");
        confirm();
        File saved = new File(map.getDir("traces", 0), "a.txt");
        assertEquals(map.points.get(1).latitude + "," + map.points.get(1).longitude, Files.readAllLines(saved.toPath()).get(1));

        try (FileWriter writer = new FileWriter(saved, true)) {
            writer.write("x\n2;3\n");
        }
        click(R.id.load_trace);
        assertEquals(3, map.points.size());
        assertEquals(2, service().shapes.size());

        click(R.id.save_trace);
        ((EditText) dialog().findViewById(R.id.export_file_name)).setText("b.txt");
        confirm();
        click(R.id.trace_load);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(3, map.points.size());

        click(R.id.share_trace);
        shadowOf(dialog()).clickOnItem(1);
        Intent share = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(R.id.trace_share);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("application/csv", ((Intent) shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    @Config(shadows = MapTest.PlaceNames.class)
    public void searchMovesTheMapToThePlaceButBlankTextDoesNothing() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Address place = new Address(Locale.ROOT);
        place.setLatitude(48.2);
        place.setLongitude(16.37);
        MapTest.PlaceNames.found = Arrays.asList(place);
        shadowOf(map).setCurrentFocus(map.searchInput);
        map.searchInput.setText(" ");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service().target.longitude, 0);
        map.searchInput.setText("Vienna");
        map.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16.37, service().target.longitude, 0);
    }
}
