package com.milalor.measuredistancemappro;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.editor.RouteEditView;
import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyListener;
import app.measure.ui.LocationLabelUpdater;
import app.measure.ui.LocationSettingsCallback2;
import app.measure.ui.MapTaskRunnable;
import app.measure.ui.MeasureButtonListener;
import app.units.AreaUnit;
import database.DbHelper;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import location.LocationSettingsClient;
import location.settings.LocationSettings;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import models.PointRecord;
import overlays.DrawAction;

/**
 * Measures a walk: while recording (state 1) each GPS fix adds a point and the line from the
 * previous one. A route editor on the map takes points in edit mode; saving checks the location
 * settings. MeasureButtonListener handles the buttons (its code is the button's place in
 * CLICK_CODES).
 */
public class GPSDistanceCalculatorActivity extends AppCompatActivity implements MapReadyListener, LocationListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /** The view of each MeasureButtonListener code; the last one has no case of its own and toggles recording. */
    private static final int[] CLICK_CODES = {R.id.add_location, R.id.point_list, R.id.route_length, R.id.tab_stop,
            R.id.tab_start, R.id.tab_result, R.id.tab_mode, R.id.tab_trace, R.id.save_route, R.id.edit_route,
            R.id.reset_route, R.id.next_point, R.id.remove_point, R.id.back, R.id.record_toggle};

    public final LocationSettingsCallback2 callbacks = new LocationSettingsCallback2(this);
    public final List<LatLng> points = new ArrayList<>();
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> lines = new ArrayList<>();
    public MapWrapper googleMap;
    public RouteEditView pointEditor;
    public LocationSettingsRequest locationSettingsRequest;
    public Location currentLocation;
    public DbHelper pointDatabase;
    public LocationManager locationManager;
    public int mapType;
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
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        SharedPreferences prefs = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE);
        mapType = prefs.getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
        pointDatabase = new DbHelper(this);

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
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MeasureButtonListener(this, code));
        }
        // each tab holds its icon, then its label
        ViewGroup tab = findViewById(R.id.tab_stop);
        stopTabIcon = (ImageView) tab.getChildAt(0);
        stopTabLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_start);
        startTabIcon = (ImageView) tab.getChildAt(0);
        startTabLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_result);
        resultTabIcon = (ImageView) tab.getChildAt(0);
        resultTabLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_mode);
        modeTabIcon = (ImageView) tab.getChildAt(0);
        modeTabLabel = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_trace);
        traceTabIcon = (ImageView) tab.getChildAt(0);
        traceTabLabel = (TextView) tab.getChildAt(1);

        // the editor lies over the map and takes points only in edit mode
        pointEditor = new RouteEditView(this);
        pointEditor.setAddable(false);
        pointEditor.setEditable(false);
        pointEditor.setDataChangeListener(this::measureRoute);
        ((ViewGroup) findViewById(R.id.route_editor)).addView(pointEditor);
        refreshDisplay();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (hasLocationPermission()) {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            // with the location settings off, the callbacks offer to turn them on
            LocationRequest request = new LocationRequest();
            request.setPriority(100);
            new LocationSettingsClient(this).checkLocationSettings(new LocationSettingsRequest(
                    Collections.singletonList(request), true, false, null))
                    .addOnFailureListener(LocationSettings.mainThreadExecutor, callbacks);
        }
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onMapReady(MapWrapper map) {
        googleMap = map;
        map.setMapType(mapType);
        map.setOnMyLocationButtonClickListener(callbacks);
        map.setMyLocationEnabled(hasLocationPermission());
        // the editor takes the map's taps and marker taps
        pointEditor.setMap(map);
        updateStatus(new MapTaskRunnable(28));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        runOnUiThread(new LocationLabelUpdater(this, 0));
        runOnUiThread(new LocationLabelUpdater(this, 1));
        if (state == 1 && googleMap != null) {
            addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    public boolean hasLocationPermission() {
        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void updateStatus(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    public void handleMarkerPosition(LatLng position) {
        googleMap.moveCamera(CameraUpdates.newLatLng(position));
    }

    public void changeState(int state) {
        this.state = state;
    }

    /** Adds a walked point: its marker, a line from the previous point and that line's length. */
    public void addPoint(LatLng point) {
        if (!points.isEmpty()) {
            LatLng previous = points.get(points.size() - 1);
            distanceMeters += (float) AreaUnitConverter.computeDistance(previous, point);
            lines.add(googleMap.addPolyline(new PolylineOptions().add(previous, point)));
        }
        points.add(point);
        markers.add(googleMap.addMarker(new MarkerOptions().position(point)));
        refreshDisplay();
    }

    /** Length of the editor's route, along its points. */
    private void measureRoute() {
        List<GeoPoint> route = pointEditor.getPoints();
        totalLength = 0;
        for (int i = 1; i < route.size(); i++) {
            GeoPoint a = route.get(i - 1);
            GeoPoint b = route.get(i);
            totalLength += AreaUnitConverter.computeDistance(new LatLng(a.latitude, a.longitude), new LatLng(b.latitude, b.longitude));
        }
    }

    /** Shows the walked length in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        distanceText.setText(metric ? numberFormat.format(distanceMeters) + " m"
                : numberFormat.format(distanceMeters / 0.3048) + " ft");
    }

    public static String formatValue(double value, AreaUnit unit) {
        return numberFormat.format(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the point list answers request 201 with its saved points under "POINT"
        if (requestCode == 201 && resultCode == RESULT_OK && googleMap != null) {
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
