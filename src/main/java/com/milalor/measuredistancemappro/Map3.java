package com.milalor.measuredistancemappro;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.editor.DataChangeListener;
import app.editor.PolygonEditorView;
import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyListener;
import app.measure.ui.CoordinateLabelRunnable;
import app.measure.ui.MapCallbacks;
import app.measure.ui.MapTaskRunnable;
import app.measure.ui.MeasureModeClickListener;
import app.units.AreaUnit;
import database.DbHelper;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import models.PointRecord;
import overlays.DrawAction;

/**
 * Measures an area with the polygon editor: taps on the map add vertices, a tapped vertex can be
 * dragged by its finger handle. MeasureModeClickListener handles the buttons (its code is the
 * button's place in CLICK_CODES), MapCallbacks the my-location button and the search box.
 */
public class Map3 extends AppCompatActivity implements MapReadyListener, LocationListener, DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;
    public static int initFlag;
    public static int mapState;

    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /** The view of each MeasureModeClickListener code; the last one has no case of its own and toggles the mode. */
    private static final int[] CLICK_CODES = {R.id.area_button, R.id.point_list, R.id.tab_first, R.id.tab_second,
            R.id.tab_third, R.id.tab_fourth, R.id.tab_fifth, R.id.remove_vertex, R.id.back, R.id.release,
            R.id.next_vertex, R.id.add_location, R.id.mode_toggle};

    public final MapCallbacks callbacks = new MapCallbacks(this);
    /** The editor's vertices, as the measured polygon. */
    public final List<LatLng> points = new ArrayList<>();
    /** Loaded routes go into the editor; these stay for the loader to clear. */
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> polylines = new ArrayList<>();
    public PolygonEditorView editor;
    public MapWrapper map;
    public int mapType;
    public int measureMode = 1;
    public double area;
    /** Length of the polygon's outline in metres. */
    public float pathLength;
    public Location currentLocation;
    public DbHelper pointStore;
    public LocationManager locationManager;
    public EditText searchField;
    public TextView latitudeText;
    public TextView longitudeText;
    public View resultsContainer;
    public View resultsView;
    public View tracePanel;
    public View traceExportButton;
    public View traceImportButton;
    public View traceListButton;
    public ImageView modeTwoIcon;
    public ImageView modeOneIcon;
    public ImageView resultsIcon;
    public ImageView modeThreeIcon;
    public ImageView tracesIcon;
    public TextView modeTwoLabel;
    public TextView modeOneLabel;
    public TextView resultsLabel;
    public TextView modeThreeLabel;
    public TextView tracesLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map3);
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        mapType = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE).getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
        pointStore = new DbHelper(this);

        searchField = findViewById(R.id.search_input);
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            callbacks.onActionPerformed(actionId);
            return true;
        });
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        resultsContainer = findViewById(R.id.result_overlay);
        resultsView = findViewById(R.id.result_panel);
        tracePanel = findViewById(R.id.trace_menu);
        traceExportButton = findViewById(R.id.trace_export);
        traceImportButton = findViewById(R.id.trace_load);
        traceListButton = findViewById(R.id.trace_share);
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MeasureModeClickListener(this, code));
        }
        // each tab holds its icon, then its label
        ViewGroup tab = findViewById(R.id.tab_first);
        modeTwoIcon = (ImageView) tab.getChildAt(0);
        modeTwoLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_second);
        modeOneIcon = (ImageView) tab.getChildAt(0);
        modeOneLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_third);
        resultsIcon = (ImageView) tab.getChildAt(0);
        resultsLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_fourth);
        modeThreeIcon = (ImageView) tab.getChildAt(0);
        modeThreeLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_fifth);
        tracesIcon = (ImageView) tab.getChildAt(0);
        tracesLabel = (TextView) tab.getChildAt(1);
        // the editor lies over the map and holds the finger handle of the selected vertex
        editor = new PolygonEditorView(this);
        ((ViewGroup) findViewById(R.id.map_frame)).addView(editor, 1);
        editor.setDataChangeListener(this);

        // the splash screen lets the app in only with the fine location permission
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onMapReady(MapWrapper mapWrapper) {
        map = mapWrapper;
        map.setMapType(mapType);
        map.setOnMyLocationButtonClickListener(callbacks);
        map.setMyLocationEnabled(true);
        // the editor takes the map's taps, marker taps and camera moves
        editor.setMap(map);
        runMapTask(new MapTaskRunnable(14));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        runOnUiThread(new CoordinateLabelRunnable(this, 0));
        runOnUiThread(new CoordinateLabelRunnable(this, 1));
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void runMapTask(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    /** Centres the map on a tapped marker. */
    public void handleResult(LatLng position) {
        map.moveCamera(CameraUpdates.newLatLng(position));
    }

    /** Appends a vertex to the polygon. */
    public void addPoint(LatLng point) {
        editor.insertPoint(editor.getCount(), new GeoPoint(point.latitude, point.longitude));
    }

    /** Starts the editor afresh on the map that the route loader has cleared. */
    public void refreshViews() {
        editor.setMap(map);
        refreshDisplay();
    }

    @Override
    public void onDataChanged() {
        refreshDisplay();
    }

    /** Takes the editor's vertices as the polygon and measures its area and outline. */
    public void refreshDisplay() {
        points.clear();
        for (GeoPoint vertex : editor.getPoints()) {
            points.add(new LatLng(vertex.latitude, vertex.longitude));
        }
        area = AreaUnitConverter.computeArea(points);
        pathLength = 0;
        for (int i = 1; i < points.size(); i++) {
            pathLength += (float) AreaUnitConverter.computeDistance(points.get(i - 1), points.get(i));
        }
        if (points.size() >= 3) {
            pathLength += (float) AreaUnitConverter.computeDistance(points.get(points.size() - 1), points.get(0));
        }
    }

    public static String formatValue(double value, AreaUnit unit) {
        return numberFormat.format(value);
    }

    public void setMeasureMode(int mode) {
        measureMode = mode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the point list answers request 201 with its saved points under "POINT"
        if (requestCode == 201 && resultCode == RESULT_OK) {
            for (Object item : (ArrayList<?>) data.getSerializableExtra("POINT")) {
                PointRecord record = (PointRecord) item;
                try {
                    addPoint(new LatLng(Double.parseDouble(record.latitude), Double.parseDouble(record.longitude)));
                } catch (NumberFormatException e) {
                    // the point list stores typed text unchecked; a point that is no number is left out
                }
            }
        }
    }
}
