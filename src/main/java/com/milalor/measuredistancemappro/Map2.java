package com.milalor.measuredistancemappro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Stack;

import app.map.stub.MapReadyListener;
import app.measure.ui.ClearDataLongClickListener;
import app.measure.ui.CoordinateLabelUpdater2;
import app.measure.ui.MapEventHandler;
import app.measure.ui.MapMenuClickListener;
import app.measure.ui.MapTaskRunnable;
import base.BaseActivity;
import database.DbHelper;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import models.PointRecord;
import overlays.DrawAction;

/**
 * Measures by tapping, on the Map screen's layout: each tap on the map or on a marker adds a point,
 * its marker and a line from the previous point to the running total. MapMenuClickListener handles
 * the buttons (its code is the button's place in Map.CLICK_CODES), MapEventHandler the map and the
 * search box.
 */
public class Map2 extends BaseActivity implements MapReadyListener, LocationListener {
    /** Read before the my-location job runs; nothing sets it. */
    public static int initFlag;

    public final MapEventHandler events = new MapEventHandler(this);
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<EditMarker> markers = new Stack<>();
    public final Stack<DrawAction> polylines = new Stack<>();
    public MapWrapper mapController;
    public int mapType;
    public int mapState = 1;
    public float totalDistance;
    public Location currentLocation;
    public DbHelper database;
    public SharedPreferences.Editor prefsEditor;
    public LocationManager locationManager;
    public EditText searchInput;
    public TextView distanceText;
    public TextView latitudeText;
    public TextView longitudeText;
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
        Map.metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        SharedPreferences prefs = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE);
        mapType = prefs.getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
        prefsEditor = prefs.edit();
        database = new DbHelper(this);

        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            events.onActionPerformed(actionId);
            return true;
        });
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
        for (int code = 0; code < Map.CLICK_CODES.length; code++) {
            findViewById(Map.CLICK_CODES[code]).setOnClickListener(new MapMenuClickListener(this, code));
        }
        findViewById(R.id.undo).setOnLongClickListener(new ClearDataLongClickListener(this, 1));
        // each tab and map-type button holds its icon, then its label
        ViewGroup tab = findViewById(R.id.tab_first);
        iconFirst = (ImageView) tab.getChildAt(0);
        labelFirst = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_second);
        iconSecond = (ImageView) tab.getChildAt(0);
        labelSecond = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_third);
        iconThird = (ImageView) tab.getChildAt(0);
        labelThird = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_fourth);
        iconFourth = (ImageView) tab.getChildAt(0);
        labelFourth = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_fifth);
        iconFifth = (ImageView) tab.getChildAt(0);
        labelFifth = (TextView) tab.getChildAt(1);
        ViewGroup type = findViewById(R.id.type_hybrid);
        typeButton1 = type;
        typeIcon1 = (ImageView) type.getChildAt(0);
        typeText1 = (TextView) type.getChildAt(1);
        type = findViewById(R.id.type_terrain);
        typeButton2 = type;
        typeIcon2 = (ImageView) type.getChildAt(0);
        typeText2 = (TextView) type.getChildAt(1);
        type = findViewById(R.id.type_normal);
        typeButton3 = type;
        typeIcon3 = (ImageView) type.getChildAt(0);
        typeText3 = (TextView) type.getChildAt(1);
        type = findViewById(R.id.type_satellite);
        typeButton4 = type;
        typeIcon4 = (ImageView) type.getChildAt(0);
        typeText4 = (TextView) type.getChildAt(1);
        refreshDisplay();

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
    public void onMapReady(MapWrapper map) {
        mapController = map;
        map.setMapType(mapType);
        map.setOnMapClickListener(events);
        map.setOnMarkerClickListener(events);
        map.setOnMyLocationButtonClickListener(events);
        map.setMyLocationEnabled(true);
        runMapTask(new MapTaskRunnable(9));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        runOnUiThread(new CoordinateLabelUpdater2(this, 0));
        runOnUiThread(new CoordinateLabelUpdater2(this, 1));
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void runMapTask(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    /** Adds a measuring point: its marker, a line from the previous point and that line's length. */
    public void selectLocation(LatLng point) {
        if (!points.isEmpty()) {
            LatLng previous = points.peek();
            totalDistance += (float) AreaUnitConverter.computeDistance(previous, point);
            PolylineOptions line = new PolylineOptions();
            line.points.add(previous);
            line.points.add(point);
            polylines.push(mapController.addPolyline(line));
        }
        points.push(point);
        markers.push(mapController.addMarker(new MarkerOptions().position(point)));
        refreshDisplay();
    }

    /** Shows the running total in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        distanceText.setText(Map.metric ? Map.numberFormat.format(totalDistance) + " m"
                : Map.numberFormat.format(totalDistance / 0.3048) + " ft");
    }

    public void setMode(int mode) {
        mapState = mode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the point list answers request 201 with its saved points under "POINT"
        if (requestCode == 201 && resultCode == RESULT_OK) {
            for (Object item : (ArrayList<?>) data.getSerializableExtra("POINT")) {
                PointRecord record = (PointRecord) item;
                try {
                    selectLocation(new LatLng(Double.parseDouble(record.latitude), Double.parseDouble(record.longitude)));
                } catch (NumberFormatException e) {
                    // the point list stores typed text unchecked; a point that is no number is left out
                }
            }
        }
    }
}
