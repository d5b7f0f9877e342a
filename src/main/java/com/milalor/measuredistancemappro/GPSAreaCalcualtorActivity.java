package com.milalor.measuredistancemappro;

import android.Manifest;
import android.content.Intent;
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

import app.editor.DataChangeListener;
import app.editor.PolygonEditorView;
import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyListener;
import app.measure.ui.AreaModeClickListener;
import app.measure.ui.CoordinateLabelUpdater4;
import app.measure.ui.LocationSettingsCallback;
import app.measure.ui.MapTaskRunnable;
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
 * Measures an area by walking: while recording (mode 1) each GPS fix adds a point and the line
 * from the previous one. A polygon editor on the map takes vertices in edit mode; saving checks
 * the location settings. AreaModeClickListener handles the buttons (its code is the button's
 * place in CLICK_CODES).
 */
public class GPSAreaCalcualtorActivity extends AppCompatActivity implements MapReadyListener, LocationListener, DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;

    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /** The view of each AreaModeClickListener code; the last one has no case of its own and toggles recording. */
    private static final int[] CLICK_CODES = {R.id.add_location, R.id.point_list, R.id.tab_area, R.id.tab_first,
            R.id.tab_second, R.id.walk_result, R.id.tab_fourth, R.id.tab_files, R.id.save_polygon, R.id.edit_polygon,
            R.id.cancel_edit, R.id.remove_vertex, R.id.next_vertex, R.id.back, R.id.record_toggle};

    public final LocationSettingsCallback callbacks = new LocationSettingsCallback(this);
    /** The walked points, their markers and the lines between them. */
    public final List<LatLng> points = new ArrayList<>();
    public final List<EditMarker> markers = new ArrayList<>();
    public final List<DrawAction> lines = new ArrayList<>();
    public MapWrapper googleMap;
    public PolygonEditorView editor;
    public LocationSettingsRequest locationSettingsRequest;
    public Location currentLocation;
    public DbHelper pointStore;
    public LocationManager locationManager;
    public int mapType;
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
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        mapType = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE).getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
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
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new AreaModeClickListener(this, code));
        }
        // each tab holds its icon, then its label
        ViewGroup tab = findViewById(R.id.tab_first);
        icon1 = (ImageView) tab.getChildAt(0);
        label1 = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_second);
        icon2 = (ImageView) tab.getChildAt(0);
        label2 = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_area);
        icon3 = (ImageView) tab.getChildAt(0);
        label3 = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_fourth);
        icon4 = (ImageView) tab.getChildAt(0);
        label4 = (TextView) tab.getChildAt(1);
        tab = findViewById(R.id.tab_files);
        icon5 = (ImageView) tab.getChildAt(0);
        label5 = (TextView) tab.getChildAt(1);

        // the editor lies over the map, holds the finger handle of the selected vertex and takes
        // vertices only in edit mode
        editor = new PolygonEditorView(this);
        editor.setAddable(false);
        editor.setEditable(false);
        editor.setDataChangeListener(this);
        ((ViewGroup) findViewById(R.id.map_frame)).addView(editor, 1);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (isLocationReady()) {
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
        map.setMyLocationEnabled(isLocationReady());
        // the editor takes the map's taps, marker taps and camera moves
        editor.setMap(map);
        handleStatus(new MapTaskRunnable(22));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        runOnUiThread(new CoordinateLabelUpdater4(this, 0));
        runOnUiThread(new CoordinateLabelUpdater4(this, 1));
        if (currentMode == 1 && googleMap != null) {
            addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    public boolean isLocationReady() {
        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void handleStatus(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    /** Centres the map on a tapped marker. */
    public void onEditorResult(LatLng position) {
        googleMap.animateCamera(CameraUpdates.newLatLng(position));
    }

    public void setMode(int mode) {
        currentMode = mode;
    }

    /** Adds a walked point: its marker, a line from the previous point and that line's length. */
    public void addPoint(LatLng point) {
        if (!points.isEmpty()) {
            LatLng previous = points.get(points.size() - 1);
            distance += (float) AreaUnitConverter.computeDistance(previous, point);
            PolylineOptions line = new PolylineOptions();
            line.points.add(previous);
            line.points.add(point);
            lines.add(googleMap.addPolyline(line));
        }
        points.add(point);
        markers.add(googleMap.addMarker(new MarkerOptions().position(point)));
    }

    @Override
    public void onDataChanged() {
        refreshDisplay();
    }

    /** Measures the editor's polygon. */
    public void refreshDisplay() {
        List<LatLng> polygon = new ArrayList<>();
        for (GeoPoint vertex : editor.getPoints()) {
            polygon.add(new LatLng(vertex.latitude, vertex.longitude));
        }
        area = AreaUnitConverter.computeArea(polygon);
    }

    public static String formatArea(double value, AreaUnit unit) {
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
