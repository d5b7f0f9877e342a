/*
 * Second tap-to-measure screen on activity_map. It shares Map's CLICK_CODES array and static
 * metric flag but has its own listeners: a MapMenuClickListener per button, a MapEventHandler for
 * GPS, search and map and marker taps, and a long press on undo with code 1. Points arrive through
 * addPoint, which delegates to selectLocation; that method appends to three parallel stacks and
 * raises totalDistance. onMapReady stores the map that selectLocation needs, then runs a map task.
 */
package com.milalor.measuredistancemappro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Stack;

import app.measure.ui.ClearDataLongClickListener;
import app.measure.ui.CoordinateLabelUpdater2;
import app.measure.ui.MapEventHandler;
import app.measure.ui.MapMenuClickListener;
import app.measure.ui.MapTaskRunnable;
import base.BaseActivity;
import database.DbHelper;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import overlays.DrawAction;

/**
 * Measures by tapping, on the Map screen's layout: each tap on the map or on a marker adds a point,
 * its marker and a line from the previous point to the running total. MapMenuClickListener handles
 * the buttons (its code is the button's place in Map.CLICK_CODES), MapEventHandler the map and the
 * search box.
 */
public class Map2 extends BaseActivity {
    /** Read before the my-location job runs; nothing sets it. */
    public static int initFlag;

    /**
     * One handler for GPS, the search box, map taps and marker taps.
     */
    public final MapEventHandler events = new MapEventHandler(this);
    /**
     * Parallel stacks that selectLocation hands together to addSegment; the newest entry of each
     * sits on top.
     */
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<EditMarker> markers = new Stack<>();
    public final Stack<DrawAction> polylines = new Stack<>();
    /**
     * Null until onMapReady; selectLocation passes it to addSegment.
     */
    public MapWrapper mapController;
    /**
     * Starts at 1; setMode writes it without a range check.
     */
    public int mapState = 1;
    public float totalDistance;
    public DbHelper database;
    public SharedPreferences.Editor prefsEditor;
    public EditText searchInput;
    public TextView distanceText;
    public TextView latitudeText;
    public TextView longitudeText;
    /**
     * rowPanelA holds the result overlay and rowPanelB the result panel, as bound in onCreate.
     */
    public View rowPanelA;
    public View rowPanelB;
    public View mainPanel;
    public View modeButtonA;
    public View modeButtonB;
    public View modeButtonC;
    public ImageView iconFirst;
    public ImageView iconSecond;
    public ImageView iconThird;
    public ImageView iconFourth;
    public ImageView iconFifth;
    public TextView labelFirst;
    public TextView labelSecond;
    public TextView labelThird;
    public TextView labelFourth;
    public TextView labelFifth;
    public View typeButton1;
    public View typeButton2;
    public View typeButton3;
    public View typeButton4;
    public ImageView typeIcon1;
    public ImageView typeIcon2;
    public ImageView typeIcon3;
    public ImageView typeIcon4;
    public TextView typeText1;
    public TextView typeText2;
    public TextView typeText3;
    public TextView typeText4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Writes Map's static flag rather than a field of this class, so the unit loaded here is
        // also the one Map shows.
        Map.metric = loadSettings();
        prefsEditor = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE).edit();
        database = new DbHelper(this);

        searchInput = bindSearch(events);
        distanceText = findViewById(R.id.total_distance);
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        rowPanelA = findViewById(R.id.result_overlay);
        rowPanelB = findViewById(R.id.result_panel);
        mainPanel = findViewById(R.id.trace_menu);
        modeButtonA = findViewById(R.id.trace_export);
        modeButtonB = findViewById(R.id.trace_load);
        modeButtonC = findViewById(R.id.trace_share);
        // code 1 shows the length here, not the area
        ((Button) findViewById(R.id.area_button)).setText("Length");
        // Iterates Map.CLICK_CODES, so each code is the id's index in Map's array: area_button at
        // 1 gets code 1, undo at 18 gets code 18. Editing Map's array changes this screen as well.
        for (int code = 0; code < Map.CLICK_CODES.length; code++) {
            findViewById(Map.CLICK_CODES[code]).setOnClickListener(new MapMenuClickListener(this, code));
        }
        // Same undo button as in Map, but here the long-click listener gets code 1.
        findViewById(R.id.undo).setOnLongClickListener(new ClearDataLongClickListener(this, 1));
        iconFirst = iconOf(R.id.tab_first);
        labelFirst = labelOf(R.id.tab_first);
        iconSecond = iconOf(R.id.tab_second);
        labelSecond = labelOf(R.id.tab_second);
        iconThird = iconOf(R.id.tab_third);
        labelThird = labelOf(R.id.tab_third);
        iconFourth = iconOf(R.id.tab_fourth);
        labelFourth = labelOf(R.id.tab_fourth);
        iconFifth = iconOf(R.id.tab_fifth);
        labelFifth = labelOf(R.id.tab_fifth);
        typeButton1 = findViewById(R.id.type_hybrid);
        typeIcon1 = iconOf(R.id.type_hybrid);
        typeText1 = labelOf(R.id.type_hybrid);
        typeButton2 = findViewById(R.id.type_terrain);
        typeIcon2 = iconOf(R.id.type_terrain);
        typeText2 = labelOf(R.id.type_terrain);
        typeButton3 = findViewById(R.id.type_normal);
        typeIcon3 = iconOf(R.id.type_normal);
        typeText3 = labelOf(R.id.type_normal);
        typeButton4 = findViewById(R.id.type_satellite);
        typeIcon4 = iconOf(R.id.type_satellite);
        typeText4 = labelOf(R.id.type_satellite);
        // Needs distanceText, bound above; shows the initial total, 0 on a fresh activity.
        refreshDisplay();

        startGps(events);
    }

    @Override
    public void onMapReady(MapWrapper map) {
        mapController = map;
        showMap(map, events, true);
        map.setOnMapClickListener(events);
        map.setOnMarkerClickListener(events);
        runMapTask(new MapTaskRunnable(9));
    }

    @Override
    protected Runnable labelUpdater(int code) {
        return new CoordinateLabelUpdater2(this, code);
    }

    public void runMapTask(MapTaskRunnable task) {
        // Only forwards to runTask.
        runTask(task);
    }

    /** Adds a measuring point: its marker, a line from the previous point and that line's length. */
    public void selectLocation(LatLng point) {
        // Example: a total of 100 plus a new segment of 25 gives 125, and then the text is
        // redrawn.
        totalDistance += addSegment(mapController, points, markers, polylines, point);
        refreshDisplay();
    }

    @Override
    public void addPoint(LatLng point) {
        // All adding runs through selectLocation, so the base-class entry and the direct call
        // cannot drift apart.
        selectLocation(point);
    }

    /** Shows the running total in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        // Reads Map.metric, the flag shared with Map.
        distanceText.setText(lengthText(Map.metric, totalDistance));
    }

    public void setMode(int mode) {
        mapState = mode;
    }
}
