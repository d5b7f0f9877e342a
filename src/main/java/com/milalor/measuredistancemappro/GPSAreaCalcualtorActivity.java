/*
 * Measures a walked path and an edited polygon. onCreate binds the views and gives each button in
 * CLICK_CODES a listener numbered by its place. It then adds a polygon editor that starts without
 * taking vertices and starts GPS. While currentMode is 1 and the map exists, each GPS update
 * becomes a point through addSegment, and the lengths sum into distance. Editor changes recompute
 * only area, so the walk and the polygon are measured separately.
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

import app.editor.DataChangeListener;
import app.editor.PolygonEditorView;
import app.map.stub.CameraUpdates;
import app.measure.ui.AreaModeClickListener;
import app.measure.ui.CoordinateLabelUpdater4;
import app.measure.ui.LocationSettingsCallback;
import app.measure.ui.MapTaskRunnable;
import app.units.AreaUnit;
import base.BaseActivity;
import database.DbHelper;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import overlays.DrawAction;

/**
 * Measures an area by walking: while recording (mode 1) each GPS fix adds a point and the line
 * from the previous one. A polygon editor on the map takes vertices in edit mode; saving checks
 * the location settings. AreaModeClickListener handles the buttons (its code is the button's
 * place in CLICK_CODES).
 */
public class GPSAreaCalcualtorActivity extends BaseActivity implements DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    /** The view of each AreaModeClickListener code; the last one has no case of its own and toggles recording. */
    private static final int[] CLICK_CODES = {R.id.add_location, R.id.point_list, R.id.tab_area, R.id.tab_first,
            R.id.tab_second, R.id.walk_result, R.id.tab_fourth, R.id.tab_files, R.id.save_polygon, R.id.edit_polygon,
            R.id.cancel_edit, R.id.remove_vertex, R.id.next_vertex, R.id.back, R.id.record_toggle};

    /**
     * One object serves startGps's settings failure and showMap's my-location button.
     */
    public final LocationSettingsCallback callbacks = new LocationSettingsCallback(this);
    /** The walked points, their markers and the lines between them. */
    public final List<LatLng> points = new ArrayList<>();
    /**
     * Filled by addSegment: one marker per point and one fewer line than points.
     */
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> lines = new ArrayList<>();
    public MapWrapper googleMap;
    public PolygonEditorView editor;
    public LocationSettingsRequest locationSettingsRequest;
    public DbHelper pointStore;
    /** 1 records the walk, 2 stops it, 3 is the fourth tab's mode. */
    public int currentMode = 2;
    public boolean editMode;
    /** Length of the walked points, in metres. */
    public float distance;
    /** Area of the editor's polygon, in square metres. */
    public double area;
    public TextView latitudeLabel;
    public TextView longitudeLabel;
    public View actionPanel;
    public View resultPanel;
    public View inputPanel;
    public View firstButton;
    public View secondButton;
    public View thirdButton;
    public View saveButton;
    public View editButton;
    public View cancelButton;
    public ImageView icon1, icon2, icon3, icon4, icon5;
    public TextView label1, label2, label3, label4, label5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_area);
        // loadSettings also sets mapType, which onMapReady reads through showMap.
        metric = loadSettings();
        pointStore = new DbHelper(this);

        latitudeLabel = findViewById(R.id.latitude_label);
        longitudeLabel = findViewById(R.id.longitude_label);
        actionPanel = findViewById(R.id.result_header);
        resultPanel = findViewById(R.id.result_panel);
        inputPanel = findViewById(R.id.trace_menu);
        firstButton = findViewById(R.id.trace_export);
        secondButton = findViewById(R.id.trace_load);
        thirdButton = findViewById(R.id.trace_share);
        saveButton = findViewById(R.id.save_polygon);
        editButton = findViewById(R.id.edit_polygon);
        cancelButton = findViewById(R.id.cancel_edit);
        // A view's place becomes its listener code: R.id.save_polygon at place 8 gets code 8.
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new AreaModeClickListener(this, code));
        }
        icon1 = iconOf(R.id.tab_first);
        label1 = labelOf(R.id.tab_first);
        icon2 = iconOf(R.id.tab_second);
        label2 = labelOf(R.id.tab_second);
        icon3 = iconOf(R.id.tab_area);
        label3 = labelOf(R.id.tab_area);
        icon4 = iconOf(R.id.tab_fourth);
        label4 = labelOf(R.id.tab_fourth);
        icon5 = iconOf(R.id.tab_files);
        label5 = labelOf(R.id.tab_files);

        // the editor lies over the map, holds the finger handle of the selected vertex and takes
        // vertices only in edit mode
        editor = new PolygonEditorView(this);
        // Taps add no vertex until something turns adding back on.
        editor.setAddable(false);
        editor.setDataChangeListener(this);
        ((ViewGroup) findViewById(R.id.map_frame)).addView(editor, 1);

        // GPS starts last because the last known location can reach onLocationChanged, and so the
        // labels, at once.
        startGps(callbacks);
    }

    @Override
    public void onMapReady(MapWrapper map) {
        googleMap = map;
        // The my-location layer is shown only with the permission.
        showMap(map, callbacks, isLocationReady());
        // the editor takes the map's taps, marker taps and camera moves
        editor.setMap(map);
        handleStatus(new MapTaskRunnable(22));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        return new CoordinateLabelUpdater4(this, code);
    }

    @Override
    protected boolean recording() {
        // Both conditions are needed because addPoint draws on googleMap. An update in mode 1
        // before onMapReady is dropped, and currentMode starts at 2, so nothing records until the
        // mode is changed.
        return currentMode == 1 && googleMap != null;
    }

    public boolean isLocationReady() {
        return hasLocationPermission();
    }

    public void handleStatus(MapTaskRunnable task) {
        runTask(task);
    }

    /** Centres the map on a tapped marker. */
    public void onEditorResult(LatLng position) {
        // Animates the camera rather than jumping.
        googleMap.animateCamera(CameraUpdates.newLatLng(position));
    }

    public void setMode(int mode) {
        currentMode = mode;
    }

    /** Adds a walked point: its marker, a line from the previous point and that line's length. */
    @Override
    public void addPoint(LatLng point) {
        // The first point adds 0; a second point 12.5 m away adds 12.5.
        distance += addSegment(googleMap, points, markers, lines, point);
    }

    @Override
    public void onDataChanged() {
        // Only the area follows editor changes; the walked distance is untouched.
        refreshDisplay();
    }

    /** Measures the editor's polygon. */
    public void refreshDisplay() {
        // The area is in square metres, taken from the editor's vertices at the moment of the
        // call.
        area = AreaUnitConverter.computeArea(positions(editor.getPoints()));
    }

    public static String formatArea(double value, AreaUnit unit) {
        // Delegates to formatValue, with at most two fraction digits.
        return formatValue(value, unit);
    }

    @Override
    protected boolean takesPoints() {
        // Points from the point list are drawn on googleMap, so before the map is ready the
        // returned list is ignored.
        return googleMap != null;
    }
}
