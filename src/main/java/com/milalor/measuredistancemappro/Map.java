/*
 * Measures a path by tapping the map. MapEventListener serves as the GPS callback, the search
 * listener and the map and marker tap listener, and new points go through addPoint into three
 * parallel stacks that raise totalDistance. onCreate binds the views, gives each button in
 * CLICK_CODES a MapClickListener carrying its index, and makes a long press on undo a
 * ClearDataLongClickListener with code 0. onMapReady stores the map and routes its taps to events.
 * Map2 uses the same layout and shares this class's static metric flag and CLICK_CODES array.
 */
package com.milalor.measuredistancemappro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Stack;

import app.measure.ui.ClearDataLongClickListener;
import app.measure.ui.CoordinateLabelUpdater;
import app.measure.ui.MapClickListener;
import app.measure.ui.MapEventListener;
import app.measure.ui.MapTaskRunnable;
import base.BaseActivity;
import database.DbHelper;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import overlays.DrawAction;

/**
 * Measures by tapping: each tap on the map adds a point, its marker and a line from the previous
 * point, and the running total grows by the geodesic length of that line. MapClickListener handles
 * the buttons (its code is the button's place in CLICK_CODES), MapEventListener the map and the
 * search box.
 */
public class Map extends BaseActivity {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    /** The view of each MapClickListener code; the last one has no case of its own and undoes. */
    static final int[] CLICK_CODES = {R.id.load_trace, R.id.area_button, R.id.add_location,
            R.id.point_list, R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_fourth, R.id.tab_fifth,
            R.id.type_hybrid, R.id.type_terrain, R.id.type_normal, R.id.type_satellite, R.id.back,
            R.id.map_type, R.id.share_trace, R.id.save_trace, R.id.mode_toggle, R.id.undo};

    /**
     * A single object handles GPS, the search box, map taps and marker taps.
     */
    public final MapEventListener events = new MapEventListener(this);
    /**
     * Stacks keep the newest point, marker and line on top; addPoint hands all three together to
     * addSegment.
     */
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<EditMarker> markers = new Stack<>();
    public final Stack<DrawAction> polylines = new Stack<>();
    /**
     * Null until onMapReady, and addPoint passes it to addSegment, so points should not be added
     * before then.
     */
    public MapWrapper mapController;
    /**
     * Starts at 1; setMode stores any value without a range check.
     */
    public int mode = 1;
    /**
     * The sum of addSegment's results, as added by addPoint.
     */
    public float totalDistance;
    public DbHelper pointDatabase;
    public SharedPreferences.Editor preferencesEditor;
    public EditText searchInput;
    public TextView distanceView;
    public TextView latitudeView;
    public TextView longitudeView;
    public View resultPanel;
    public View resultOverlay;
    public View traceMenu;
    public View firstTraceButton;
    public View secondTraceButton;
    public View thirdTraceButton;
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    public ImageView thirdTabIcon;
    public ImageView fourthTabIcon;
    public ImageView fifthTabIcon;
    public TextView firstTabLabel;
    public TextView secondTabLabel;
    public TextView thirdTabLabel;
    public TextView fourthTabLabel;
    public TextView fifthTabLabel;
    public View hybridButton;
    public View terrainButton;
    public View normalButton;
    public View satelliteButton;
    public ImageView hybridIcon;
    public ImageView terrainIcon;
    public ImageView normalIcon;
    public ImageView satelliteIcon;
    public TextView hybridLabel;
    public TextView terrainLabel;
    public TextView normalLabel;
    public TextView satelliteLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // This writes the shared static, which Map2 also writes, so both screens see whichever
        // unit was loaded last.
        metric = loadSettings();
        preferencesEditor = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE).edit();
        pointDatabase = new DbHelper(this);

        searchInput = bindSearch(events);
        // Must be bound before refreshDisplay writes to it at the end of onCreate.
        distanceView = findViewById(R.id.total_distance);
        latitudeView = findViewById(R.id.latitude_label);
        longitudeView = findViewById(R.id.longitude_label);
        resultPanel = findViewById(R.id.result_panel);
        resultOverlay = findViewById(R.id.result_overlay);
        traceMenu = findViewById(R.id.trace_menu);
        firstTraceButton = findViewById(R.id.trace_export);
        secondTraceButton = findViewById(R.id.trace_load);
        thirdTraceButton = findViewById(R.id.trace_share);
        // Each listener's code is its id's index in CLICK_CODES, e.g. R.id.tab_first at index 4
        // gets code 4. Map2 iterates the same array, so reordering it changes both screens.
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MapClickListener(this, code));
        }
        // Undo, the last code at index 18, also gets a long-click listener with code 0; Map2 gives
        // the same button code 1.
        findViewById(R.id.undo).setOnLongClickListener(new ClearDataLongClickListener(this, 0));
        firstTabIcon = iconOf(R.id.tab_first);
        firstTabLabel = labelOf(R.id.tab_first);
        secondTabIcon = iconOf(R.id.tab_second);
        secondTabLabel = labelOf(R.id.tab_second);
        thirdTabIcon = iconOf(R.id.tab_third);
        thirdTabLabel = labelOf(R.id.tab_third);
        fourthTabIcon = iconOf(R.id.tab_fourth);
        fourthTabLabel = labelOf(R.id.tab_fourth);
        fifthTabIcon = iconOf(R.id.tab_fifth);
        fifthTabLabel = labelOf(R.id.tab_fifth);
        hybridButton = findViewById(R.id.type_hybrid);
        hybridIcon = iconOf(R.id.type_hybrid);
        hybridLabel = labelOf(R.id.type_hybrid);
        terrainButton = findViewById(R.id.type_terrain);
        terrainIcon = iconOf(R.id.type_terrain);
        terrainLabel = labelOf(R.id.type_terrain);
        normalButton = findViewById(R.id.type_normal);
        normalIcon = iconOf(R.id.type_normal);
        normalLabel = labelOf(R.id.type_normal);
        satelliteButton = findViewById(R.id.type_satellite);
        satelliteIcon = iconOf(R.id.type_satellite);
        satelliteLabel = labelOf(R.id.type_satellite);
        // Shows the initial total, 0 on a fresh activity.
        refreshDisplay();

        startGps(events);
    }

    @Override
    public void onMapReady(MapWrapper map) {
        mapController = map;
        // Passes true as the third argument, where the GPS screen passes its permission check.
        showMap(map, events, true);
        // Taps on the map and taps on markers both go to events.
        map.setOnMapClickListener(events);
        map.setOnMarkerClickListener(events);
        runTask(new MapTaskRunnable(4));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        // The label update code is passed unchanged to a CoordinateLabelUpdater.
        return new CoordinateLabelUpdater(this, code);
    }

    /** Adds a measuring point: its marker, a line from the previous point and that line's length. */
    @Override
    public void addPoint(LatLng point) {
        // Example: a total of 250 plus a new segment of 40 gives 290, which refreshDisplay then
        // shows.
        totalDistance += addSegment(mapController, points, markers, polylines, point);
        refreshDisplay();
    }

    /** Shows the running total in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        // The stored total is never converted; a change to metric alters only the text, and only
        // at the next refresh.
        distanceView.setText(lengthText(metric, totalDistance));
    }

    public void setMode(int mode) {
        // No range check: any int is stored.
        this.mode = mode;
    }
}
