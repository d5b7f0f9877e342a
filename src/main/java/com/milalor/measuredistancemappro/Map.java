package com.milalor.measuredistancemappro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Stack;

import app.map.stub.MapReadyListener;
import app.measure.ui.ClearDataLongClickListener;
import app.measure.ui.CoordinateLabelUpdater;
import app.measure.ui.MapClickListener;
import app.measure.ui.MapEventListener;
import app.measure.ui.MapTaskRunnable;
import base.BaseActivity;
import database.DbHelper;
import geometry.AreaUnitConverter;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import models.PointRecord;
import overlays.DrawAction;

/**
 * Measures by tapping: each tap on the map adds a point, its marker and a line from the previous
 * point, and the running total grows by the geodesic length of that line. MapClickListener handles
 * the buttons (its code is the button's place in CLICK_CODES), MapEventListener the map and the
 * search box.
 */
public class Map extends BaseActivity implements MapReadyListener, LocationListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /** The view of each MapClickListener code; the last one has no case of its own and undoes. */
    private static final int[] CLICK_CODES = {R.id.load_trace, R.id.area_button, R.id.add_location,
            R.id.point_list, R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_fourth, R.id.tab_fifth,
            R.id.type_hybrid, R.id.type_terrain, R.id.type_normal, R.id.type_satellite, R.id.back,
            R.id.map_type, R.id.share_trace, R.id.save_trace, R.id.mode_toggle, R.id.undo};

    public final MapEventListener events = new MapEventListener(this);
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<EditMarker> markers = new Stack<>();
    public final Stack<DrawAction> polylines = new Stack<>();
    public MapWrapper mapController;
    public int mapType;
    public int mode = 1;
    public float totalDistance;
    public Location currentLocation;
    public DbHelper pointDatabase;
    public SharedPreferences.Editor preferencesEditor;
    public LocationManager locationManager;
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
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        SharedPreferences prefs = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE);
        mapType = prefs.getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
        preferencesEditor = prefs.edit();
        pointDatabase = new DbHelper(this);

        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            events.onActionPerformed(actionId);
            return true;
        });
        distanceView = findViewById(R.id.total_distance);
        latitudeView = findViewById(R.id.latitude_label);
        longitudeView = findViewById(R.id.longitude_label);
        resultPanel = findViewById(R.id.result_panel);
        resultOverlay = findViewById(R.id.result_overlay);
        traceMenu = findViewById(R.id.trace_menu);
        firstTraceButton = findViewById(R.id.trace_export);
        secondTraceButton = findViewById(R.id.trace_load);
        thirdTraceButton = findViewById(R.id.trace_share);
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MapClickListener(this, code));
        }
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

    /** Each tab and map-type button holds its icon, then its label. */
    private ImageView iconOf(int id) {
        return (ImageView) ((ViewGroup) findViewById(id)).getChildAt(0);
    }

    private TextView labelOf(int id) {
        return (TextView) ((ViewGroup) findViewById(id)).getChildAt(1);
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
        runTask(new MapTaskRunnable(4));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        runOnUiThread(new CoordinateLabelUpdater(this, 0));
        runOnUiThread(new CoordinateLabelUpdater(this, 1));
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void runTask(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    /** Adds a measuring point: its marker, a line from the previous point and that line's length. */
    public void addPoint(LatLng point) {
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
        distanceView.setText(metric ? numberFormat.format(totalDistance) + " m"
                : numberFormat.format(totalDistance / 0.3048) + " ft");
    }

    public void setMode(int mode) {
        this.mode = mode;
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
