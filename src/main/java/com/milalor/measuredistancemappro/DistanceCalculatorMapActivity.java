/*
 * Measures a route held by the route editor. onCreate binds the views and gives each button in
 * CLICK_CODES a listener numbered by its place. It then lays the editor over the map, shows the
 * empty total and starts GPS. onMapReady hands the map to the editor and runs a map job. Each
 * editor change comes back through onDataChanged, which rebuilds points and totalDistance from the
 * editor, so neither is kept apart from it. Points from the point list or a trace go through
 * addPoint into the editor, and recording() is never overridden, so GPS updates only refresh the
 * labels.
 */
package com.milalor.measuredistancemappro;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.editor.DataChangeListener;
import app.editor.RouteEditView;
import app.map.stub.CameraUpdates;
import app.measure.ui.CoordinateLabelUpdater3;
import app.measure.ui.MapLocationCallbacks;
import app.measure.ui.MapModeClickListener;
import app.measure.ui.MapTaskRunnable;
import base.BaseActivity;
import database.DbHelper;
import mapwrapper.MapWrapper;

/**
 * Measures a route with the route editor: taps on the map add points, a tapped point can be
 * dragged, removed or stepped through, and the length follows every change. MapModeClickListener
 * handles the buttons (its code is the button's place in CLICK_CODES), MapLocationCallbacks the
 * search box and the my-location button.
 */
public class DistanceCalculatorMapActivity extends BaseActivity implements DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;
    public static int clickCount;
    public static int staticFlag;

    /** The view of each MapModeClickListener code; the last one has no case of its own and toggles the mode. */
    private static final int[] CLICK_CODES = {R.id.point_list, R.id.length_button, R.id.tab_mode_two,
            R.id.tab_mode_one, R.id.tab_result, R.id.tab_mode_three, R.id.tab_edit, R.id.remove_point,
            R.id.clear_selection, R.id.next_point, R.id.back, R.id.add_location, R.id.mode_toggle};

    /**
     * One object serves the search box, the my-location button and the settings failure; it is
     * built at field setup, before onCreate.
     */
    public final MapLocationCallbacks callbacks = new MapLocationCallbacks(this);
    /** The route's points, kept in step with the editor. */
    public final List<LatLng> points = new ArrayList<>();
    /** Cleared by the trace loader; the editor keeps the route's own markers and line. */
    public final List<Object> markers = new ArrayList<>();
    public final List<Object> polylines = new ArrayList<>();
    public RouteEditView editView;
    public MapWrapper map;
    /**
     * Starts at 1 and changes only through setMapMode.
     */
    public int mapMode = 1;
    public float totalDistance;
    public DbHelper database;
    public EditText searchField;
    public TextView totalText;
    public TextView latitudeText;
    public TextView longitudeText;
    public View resultPanel;
    public View resultCard;
    public View editPanel;
    public View firstEditButton;
    public View secondEditButton;
    public View thirdEditButton;
    public ImageView modeTwoIcon;
    public ImageView modeOneIcon;
    public ImageView resultIcon;
    public ImageView modeThreeIcon;
    public ImageView editIcon;
    public TextView modeTwoLabel;
    public TextView modeOneLabel;
    public TextView resultLabel;
    public TextView modeThreeLabel;
    public TextView editLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_calculator_map);
        // loadSettings also sets mapType, which onMapReady needs when it calls showMap.
        metric = loadSettings();
        database = new DbHelper(this);

        searchField = bindSearch(callbacks);
        totalText = findViewById(R.id.total_distance);
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        resultPanel = findViewById(R.id.result_panel);
        resultCard = findViewById(R.id.result_card);
        editPanel = findViewById(R.id.trace_menu);
        firstEditButton = findViewById(R.id.trace_export);
        secondEditButton = findViewById(R.id.trace_load);
        thirdEditButton = findViewById(R.id.trace_share);
        // A view's place in CLICK_CODES becomes its listener code: R.id.tab_result at place 4 gets
        // code 4. Reordering the array changes what each view does.
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MapModeClickListener(this, code));
        }
        modeTwoIcon = iconOf(R.id.tab_mode_two);
        modeTwoLabel = labelOf(R.id.tab_mode_two);
        modeOneIcon = iconOf(R.id.tab_mode_one);
        modeOneLabel = labelOf(R.id.tab_mode_one);
        resultIcon = iconOf(R.id.tab_result);
        resultLabel = labelOf(R.id.tab_result);
        modeThreeIcon = iconOf(R.id.tab_mode_three);
        modeThreeLabel = labelOf(R.id.tab_mode_three);
        editIcon = iconOf(R.id.tab_edit);
        editLabel = labelOf(R.id.tab_edit);
        // the editor lies over the map, where its finger overlay follows the selected point
        editView = new RouteEditView(this);
        // The listener is set before the editor is added or given any point, so no change is
        // missed.
        editView.setDataChangeListener(this);
        ((FrameLayout) findViewById(R.id.map_frame)).addView(editView, 1,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // totalDistance is still 0, so this shows "0 m" or "0 ft".
        refreshDisplay();

        // GPS starts last because the last known location is delivered at once to the labels bound
        // above.
        startGps(callbacks);
    }

    @Override
    public void onMapReady(MapWrapper map) {
        this.map = map;
        // The my-location layer is requested here whatever the permission.
        showMap(map, callbacks, true);
        // the editor takes the map's taps and marker taps
        editView.setMap(map);
        // runTask sets this screen as the job's host before running it.
        submitRequest(new MapTaskRunnable(17));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        return new CoordinateLabelUpdater3(this, code);
    }

    public void submitRequest(MapTaskRunnable task) {
        runTask(task);
    }

    public void showPosition(LatLng position) {
        // Moves the camera at once, without animation.
        map.moveCamera(CameraUpdates.newLatLng(position));
    }

    /** Appends a point to the route through the editor, leaving a selection first (the editor's tap only leaves it). */
    @Override
    public void addPoint(LatLng point) {
        editView.clearSelection();
        editView.addPoint(point);
    }

    /** After the map was cleared: the editor starts an empty route on it. */
    public void refreshViews() {
        // Giving the map to the editor again after a clear starts an empty route, and the
        // recalculation below resets points and the total.
        editView.setMap(map);
        onDataChanged();
    }

    /** The route changed: its points and geodesic length follow it. */
    @Override
    public void onDataChanged() {
        points.clear();
        points.addAll(positions(editView.getPoints()));
        // Legs of 120 m and 80 m give 200, shown as "200 m" or "656.17 ft".
        totalDistance = pathLength(points);
        refreshDisplay();
    }

    /** Shows the length in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        totalText.setText(lengthText(metric, totalDistance));
    }

    public void setMapMode(int mode) {
        mapMode = mode;
    }
}
