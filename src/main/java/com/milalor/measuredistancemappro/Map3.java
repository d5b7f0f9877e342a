/*
 * Measures an area and its outline from polygon vertices held by a PolygonEditorView laid over the
 * map, which after setMap takes the map's taps. Each change the editor reports calls
 * onDataChanged, and that reruns refreshDisplay, which copies the vertices into points and
 * recomputes area and pathLength. addPoint appends a vertex to the editor, not to points; this
 * class changes points only in refreshDisplay. Buttons get MeasureModeClickListener codes by index
 * in CLICK_CODES, and MapCallbacks serves GPS, search and the map.
 */
package com.milalor.measuredistancemappro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.editor.DataChangeListener;
import app.editor.PolygonEditorView;
import app.map.stub.CameraUpdates;
import app.measure.ui.CoordinateLabelRunnable;
import app.measure.ui.MapCallbacks;
import app.measure.ui.MapTaskRunnable;
import app.measure.ui.MeasureModeClickListener;
import base.BaseActivity;
import database.DbHelper;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import overlays.DrawAction;

/**
 * Measures an area with the polygon editor: taps on the map add vertices, a tapped vertex can be
 * dragged by its finger handle. MeasureModeClickListener handles the buttons (its code is the
 * button's place in CLICK_CODES), MapCallbacks the my-location button and the search box.
 */
public class Map3 extends BaseActivity implements DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;
    public static int initFlag;
    public static int mapState;

    /** The view of each MeasureModeClickListener code; the last one has no case of its own and toggles the mode. */
    private static final int[] CLICK_CODES = {R.id.area_button, R.id.point_list, R.id.tab_first, R.id.tab_second,
            R.id.tab_third, R.id.tab_fourth, R.id.tab_fifth, R.id.remove_vertex, R.id.back, R.id.release,
            R.id.next_vertex, R.id.add_location, R.id.mode_toggle};

    /**
     * One object serves startGps, bindSearch and showMap.
     */
    public final MapCallbacks callbacks = new MapCallbacks(this);
    /** The editor's vertices, as the measured polygon. */
    public final List<LatLng> points = new ArrayList<>();
    /** Loaded routes go into the editor; these stay for the loader to clear. */
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> polylines = new ArrayList<>();
    /**
     * Created in onCreate, so it already exists when onMapReady calls setMap on it.
     */
    public PolygonEditorView editor;
    /**
     * Null until onMapReady; handleResult and refreshViews both use it.
     */
    public MapWrapper map;
    /**
     * Starts at 1; setMeasureMode stores any value.
     */
    public int measureMode = 1;
    /**
     * Recomputed from points by AreaUnitConverter.computeArea on each refreshDisplay.
     */
    public double area;
    /** Length of the polygon's outline in metres. */
    public float pathLength;
    public DbHelper pointStore;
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
        // Sets this class's own static flag, separate from Map.metric.
        metric = loadSettings();
        pointStore = new DbHelper(this);

        searchField = bindSearch(callbacks);
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        resultsContainer = findViewById(R.id.result_overlay);
        resultsView = findViewById(R.id.result_panel);
        tracePanel = findViewById(R.id.trace_menu);
        traceExportButton = findViewById(R.id.trace_export);
        traceImportButton = findViewById(R.id.trace_load);
        traceListButton = findViewById(R.id.trace_share);
        // Each listener's code is its id's index in CLICK_CODES, e.g. remove_vertex at 7 gets code
        // 7. Reordering the array changes which button does what, and each id must exist in
        // activity_map3, or the null view throws.
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MeasureModeClickListener(this, code));
        }
        // tab_first is bound to the modeTwo fields and tab_second to the modeOne fields, so the
        // field names do not follow the tab order.
        modeTwoIcon = iconOf(R.id.tab_first);
        modeTwoLabel = labelOf(R.id.tab_first);
        modeOneIcon = iconOf(R.id.tab_second);
        modeOneLabel = labelOf(R.id.tab_second);
        resultsIcon = iconOf(R.id.tab_third);
        resultsLabel = labelOf(R.id.tab_third);
        modeThreeIcon = iconOf(R.id.tab_fourth);
        modeThreeLabel = labelOf(R.id.tab_fourth);
        tracesIcon = iconOf(R.id.tab_fifth);
        tracesLabel = labelOf(R.id.tab_fifth);
        // the editor lies over the map and holds the finger handle of the selected vertex
        editor = new PolygonEditorView(this);
        ((ViewGroup) findViewById(R.id.map_frame)).addView(editor, 1);
        // Every edit the editor reports comes back through onDataChanged.
        editor.setDataChangeListener(this);

        startGps(callbacks);
    }

    @Override
    public void onMapReady(MapWrapper mapWrapper) {
        map = mapWrapper;
        showMap(map, callbacks, true);
        // the editor takes the map's taps, marker taps and camera moves
        editor.setMap(map);
        runMapTask(new MapTaskRunnable(14));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        return new CoordinateLabelRunnable(this, code);
    }

    public void runMapTask(MapTaskRunnable task) {
        runTask(task);
    }

    /** Centres the map on a tapped marker. */
    public void handleResult(LatLng position) {
        // map must already be set by onMapReady, or this throws NullPointerException.
        map.moveCamera(CameraUpdates.newLatLng(position));
    }

    /** Appends a vertex to the polygon. */
    @Override
    public void addPoint(LatLng point) {
        // Inserting at index getCount() appends: with 3 vertices the new one goes to index 3.
        // points is left alone here and follows the editor at the next refreshDisplay.
        editor.insertPoint(editor.getCount(), new GeoPoint(point.latitude, point.longitude));
    }

    /** Starts the editor afresh on the map that the route loader has cleared. */
    public void refreshViews() {
        editor.setMap(map);
        refreshDisplay();
    }

    @Override
    public void onDataChanged() {
        // Keeps points, area and pathLength in step with each change the editor reports.
        refreshDisplay();
    }

    /** Takes the editor's vertices as the polygon and measures its area and outline. */
    public void refreshDisplay() {
        // Cleared first so that removed vertices drop out; appending without clearing would repeat
        // the previous ones.
        points.clear();
        points.addAll(positions(editor.getPoints()));
        area = AreaUnitConverter.computeArea(points);
        // The helper's result over the vertices in order replaces the field, before any closing
        // edge is added.
        pathLength = pathLength(points);
        // The edge from the last vertex back to the first is added only with three or more
        // vertices; for A, B, C that is C to A. With two vertices, closing would count the same
        // segment twice, and with 0 or 1 there is no edge at all.
        if (points.size() >= 3) {
            pathLength += (float) AreaUnitConverter.computeDistance(points.get(points.size() - 1), points.get(0));
        }
    }

    public void setMeasureMode(int mode) {
        measureMode = mode;
    }
}
