/*
 * Records a walked route from GPS positions and separately measures a route drawn in an overlaid
 * editor. onCreate binds the views, gives each button in CLICK_CODES a MeasureButtonListener
 * carrying its index, installs the editor with adding and editing off, and starts GPS. onMapReady
 * later stores the map and hands it to the editor. New points go through addPoint into three
 * parallel lists and raise distanceMeters, while every editor change reruns measureRoute into
 * totalLength. recording and takesPoints tell the base class when points may be taken, and state
 * changes through changeState.
 */
package com.milalor.measuredistancemappro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.editor.RouteEditView;
import app.map.stub.CameraUpdates;
import app.measure.ui.LocationLabelUpdater;
import app.measure.ui.LocationSettingsCallback2;
import app.measure.ui.MapTaskRunnable;
import app.measure.ui.MeasureButtonListener;
import base.BaseActivity;
import database.DbHelper;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import overlays.DrawAction;

/**
 * Measures a walk: while recording (state 1) each GPS fix adds a point and the line from the
 * previous one. A route editor on the map takes points in edit mode; saving checks the location
 * settings. MeasureButtonListener handles the buttons (its code is the button's place in
 * CLICK_CODES).
 */
public class GPSDistanceCalculatorActivity extends BaseActivity {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    /** The view of each MeasureButtonListener code; the last one has no case of its own and toggles recording. */
    private static final int[] CLICK_CODES = {R.id.add_location, R.id.point_list, R.id.route_length, R.id.tab_stop,
            R.id.tab_start, R.id.tab_result, R.id.tab_mode, R.id.tab_trace, R.id.save_route, R.id.edit_route,
            R.id.reset_route, R.id.next_point, R.id.remove_point, R.id.back, R.id.record_toggle};

    /**
     * One object serves both startGps in onCreate and showMap once the map is ready.
     */
    public final LocationSettingsCallback2 callbacks = new LocationSettingsCallback2(this);
    /**
     * Walked points, their markers and connecting lines; this class changes them only by passing
     * all three to addSegment in addPoint.
     */
    public final List<LatLng> points = new ArrayList<>();
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> lines = new ArrayList<>();
    /**
     * Null until onMapReady: handleMarkerPosition dereferences it, addPoint passes it to
     * addSegment, and recording and takesPoints report false while it is null.
     */
    public MapWrapper googleMap;
    /**
     * Created in onCreate, so it already exists when onMapReady calls setMap on it.
     */
    public RouteEditView pointEditor;
    public LocationSettingsRequest locationSettingsRequest;
    public DbHelper pointDatabase;
    /** 1 records the walk, 2 stops it, 3 is the mode tab. */
    public int state = 2;
    public boolean editMode;
    /** Length of the walked points, in metres. */
    public float distanceMeters;
    /** Length of the route in the editor, in metres. */
    public double totalLength;
    public TextView distanceText;
    public TextView latitudeText;
    public TextView longitudeText;
    public View resultHeader;
    public View resultPanel;
    public View tracePanel;
    public View saveTraceButton;
    public View loadTraceButton;
    public View traceListButton;
    public View editButton;
    public View editPanel;
    public View editToolbar;
    public ImageView stopTabIcon;
    public ImageView startTabIcon;
    public ImageView resultTabIcon;
    public ImageView modeTabIcon;
    public ImageView traceTabIcon;
    public TextView stopTabLabel;
    public TextView startTabLabel;
    public TextView resultTabLabel;
    public TextView modeTabLabel;
    public TextView traceTabLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_distance);
        // The unit flag is loaded before refreshDisplay at the end of onCreate, so the first
        // length shown already uses the stored unit.
        metric = loadSettings();
        pointDatabase = new DbHelper(this);

        // Must be bound before refreshDisplay runs below, since that method writes into this view.
        distanceText = findViewById(R.id.total_distance);
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        resultHeader = findViewById(R.id.result_header);
        resultPanel = findViewById(R.id.result_panel);
        tracePanel = findViewById(R.id.trace_menu);
        saveTraceButton = findViewById(R.id.trace_export);
        loadTraceButton = findViewById(R.id.trace_load);
        traceListButton = findViewById(R.id.trace_share);
        editButton = findViewById(R.id.edit_route);
        editPanel = findViewById(R.id.edit_panel);
        editToolbar = findViewById(R.id.edit_toolbar);
        // Each listener's code is its id's index in CLICK_CODES, e.g. R.id.tab_stop at index 3
        // gets code 3, so reordering the array changes what each button does. Every id must exist
        // in activity_gps_distance, because findViewById returns null otherwise and
        // setOnClickListener throws.
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MeasureButtonListener(this, code));
        }
        stopTabIcon = iconOf(R.id.tab_stop);
        stopTabLabel = labelOf(R.id.tab_stop);
        startTabIcon = iconOf(R.id.tab_start);
        startTabLabel = labelOf(R.id.tab_start);
        resultTabIcon = iconOf(R.id.tab_result);
        resultTabLabel = labelOf(R.id.tab_result);
        modeTabIcon = iconOf(R.id.tab_mode);
        modeTabLabel = labelOf(R.id.tab_mode);
        traceTabIcon = iconOf(R.id.tab_trace);
        traceTabLabel = labelOf(R.id.tab_trace);

        // the editor lies over the map and takes points only in edit mode
        pointEditor = new RouteEditView(this);
        pointEditor.setAddable(false);
        pointEditor.setEditable(false);
        // Each change the editor reports reruns measureRoute, so totalLength follows the editor's
        // route.
        pointEditor.setDataChangeListener(this::measureRoute);
        ((ViewGroup) findViewById(R.id.route_editor)).addView(pointEditor);
        // Shows the starting distanceMeters, 0 on a fresh activity, in the loaded unit.
        refreshDisplay();

        startGps(callbacks);
    }

    @Override
    public void onMapReady(MapWrapper map) {
        googleMap = map;
        // The third argument is the live permission check here, where the tap screens pass true.
        showMap(map, callbacks, hasLocationPermission());
        // the editor takes the map's taps and marker taps
        pointEditor.setMap(map);
        updateStatus(new MapTaskRunnable(28));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        // Each label update code is passed unchanged to a LocationLabelUpdater bound to this
        // activity.
        return new LocationLabelUpdater(this, code);
    }

    @Override
    protected boolean recording() {
        // Points are recorded only while state is 1 and the map exists; state 2 or 3 gives false,
        // and so does state 1 before onMapReady.
        return state == 1 && googleMap != null;
    }

    public void updateStatus(MapTaskRunnable task) {
        // Only forwards to runTask.
        runTask(task);
    }

    public void handleMarkerPosition(LatLng position) {
        // googleMap must already be set by onMapReady, or this throws NullPointerException.
        googleMap.moveCamera(CameraUpdates.newLatLng(position));
    }

    public void changeState(int state) {
        // No range check: any int is stored, though recording reacts only to 1.
        this.state = state;
    }

    /** Adds a walked point: its marker, a line from the previous point and that line's length. */
    @Override
    public void addPoint(LatLng point) {
        // The value addSegment returns is added to the float total; e.g. 120.5 walked plus a 30
        // segment gives 150.5.
        distanceMeters += addSegment(googleMap, points, markers, lines, point);
        // The text is redrawn after every point, so the shown total keeps up with the sum.
        refreshDisplay();
    }

    /** Length of the editor's route, along its points. */
    public void measureRoute() {
        // The editor's points as LatLng values, in the order the sum walks them.
        List<LatLng> route = positions(pointEditor.getPoints());
        // Reset first, so each rerun starts from zero instead of adding to the previous total.
        totalLength = 0;
        // Sums each consecutive pair from index 1: for A, B, C this is distance(A,B) +
        // distance(B,C). With zero or one point the loop does not run and the length stays 0, and
        // the route is not closed back to its start.
        for (int i = 1; i < route.size(); i++) {
            totalLength += AreaUnitConverter.computeDistance(route.get(i - 1), route.get(i));
        }
    }

    /** Shows the walked length in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        // distanceMeters itself is never converted; lengthText receives the unit flag on every
        // call.
        distanceText.setText(lengthText(metric, distanceMeters));
    }

    @Override
    protected boolean takesPoints() {
        // Points are accepted as soon as the map exists, whatever state is; recording is where the
        // state check is added.
        return googleMap != null;
    }
}
