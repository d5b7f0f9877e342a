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
import android.widget.FrameLayout;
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
import app.editor.RouteEditView;
import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyListener;
import app.measure.ui.CoordinateLabelUpdater3;
import app.measure.ui.MapLocationCallbacks;
import app.measure.ui.MapModeClickListener;
import app.measure.ui.MapTaskRunnable;
import app.units.AreaUnit;
import database.DbHelper;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import mapwrapper.MapWrapper;
import models.PointRecord;

/**
 * Measures a route with the route editor: taps on the map add points, a tapped point can be
 * dragged, removed or stepped through, and the length follows every change. MapModeClickListener
 * handles the buttons (its code is the button's place in CLICK_CODES), MapLocationCallbacks the
 * search box and the my-location button.
 */
public class DistanceCalculatorMapActivity extends AppCompatActivity implements MapReadyListener, LocationListener, DataChangeListener {
    /** Metric or imperial units, stored under "settings"/"metric". */
    public static boolean metric = true;
    public static int clickCount;
    public static int staticFlag;

    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /** The view of each MapModeClickListener code; the last one has no case of its own and toggles the mode. */
    private static final int[] CLICK_CODES = {R.id.point_list, R.id.length_button, R.id.tab_mode_two,
            R.id.tab_mode_one, R.id.tab_result, R.id.tab_mode_three, R.id.tab_edit, R.id.remove_point,
            R.id.clear_selection, R.id.next_point, R.id.back, R.id.add_location, R.id.mode_toggle};

    public final MapLocationCallbacks callbacks = new MapLocationCallbacks(this);
    /** The route's points, kept in step with the editor. */
    public final List<LatLng> points = new ArrayList<>();
    /** Cleared by the trace loader; the editor keeps the route's own markers and line. */
    public final List<Object> markers = new ArrayList<>();
    public final List<Object> polylines = new ArrayList<>();
    public RouteEditView editView;
    public MapWrapper map;
    public int mapType;
    public int mapMode = 1;
    public float totalDistance;
    public Location currentLocation;
    public Location lastLocation;
    public DbHelper database;
    public LocationManager locationManager;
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
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        // the map-type settings screen keeps its choice in this file
        SharedPreferences prefs = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE);
        mapType = prefs.getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
        database = new DbHelper(this);

        searchField = findViewById(R.id.search_input);
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            callbacks.onActionPerformed(actionId);
            return true;
        });
        totalText = findViewById(R.id.total_distance);
        latitudeText = findViewById(R.id.latitude_label);
        longitudeText = findViewById(R.id.longitude_label);
        resultPanel = findViewById(R.id.result_panel);
        resultCard = findViewById(R.id.result_card);
        editPanel = findViewById(R.id.trace_menu);
        firstEditButton = findViewById(R.id.trace_export);
        secondEditButton = findViewById(R.id.trace_load);
        thirdEditButton = findViewById(R.id.trace_share);
        for (int code = 0; code < CLICK_CODES.length; code++) {
            findViewById(CLICK_CODES[code]).setOnClickListener(new MapModeClickListener(this, code));
        }
        modeTwoIcon = tabIcon(R.id.tab_mode_two);
        modeTwoLabel = tabLabel(R.id.tab_mode_two);
        modeOneIcon = tabIcon(R.id.tab_mode_one);
        modeOneLabel = tabLabel(R.id.tab_mode_one);
        resultIcon = tabIcon(R.id.tab_result);
        resultLabel = tabLabel(R.id.tab_result);
        modeThreeIcon = tabIcon(R.id.tab_mode_three);
        modeThreeLabel = tabLabel(R.id.tab_mode_three);
        editIcon = tabIcon(R.id.tab_edit);
        editLabel = tabLabel(R.id.tab_edit);
        // the editor lies over the map, where its finger overlay follows the selected point
        editView = new RouteEditView(this);
        editView.setDataChangeListener(this);
        ((FrameLayout) findViewById(R.id.map_frame)).addView(editView, 1,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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

    /** Each tab holds its icon, then its label. */
    private ImageView tabIcon(int tab) {
        return (ImageView) ((ViewGroup) findViewById(tab)).getChildAt(0);
    }

    private TextView tabLabel(int tab) {
        return (TextView) ((ViewGroup) findViewById(tab)).getChildAt(1);
    }

    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onMapReady(MapWrapper map) {
        this.map = map;
        map.setMapType(mapType);
        map.setOnMyLocationButtonClickListener(callbacks);
        map.setMyLocationEnabled(true);
        // the editor takes the map's taps and marker taps
        editView.setMap(map);
        submitRequest(new MapTaskRunnable(17));
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        lastLocation = location;
        runOnUiThread(new CoordinateLabelUpdater3(this, 0));
        runOnUiThread(new CoordinateLabelUpdater3(this, 1));
    }

    /** Runs a job of MapTaskRunnable on this screen. */
    public void submitRequest(MapTaskRunnable task) {
        task.host = this;
        runOnUiThread(task);
    }

    public void showPosition(LatLng position) {
        map.moveCamera(CameraUpdates.newLatLng(position));
    }

    /** Appends a point to the route through the editor. */
    public void addPoint(LatLng point) {
        editView.addPoint(point);
    }

    /** After the map was cleared: the editor starts an empty route on it. */
    public void refreshViews() {
        editView.setMap(map);
        onDataChanged();
    }

    /** The route changed: its points and geodesic length follow it. */
    @Override
    public void onDataChanged() {
        points.clear();
        totalDistance = 0;
        for (GeoPoint point : editView.getPoints()) {
            LatLng next = new LatLng(point.latitude, point.longitude);
            if (!points.isEmpty()) {
                totalDistance += (float) AreaUnitConverter.computeDistance(points.get(points.size() - 1), next);
            }
            points.add(next);
        }
        refreshDisplay();
    }

    /** Shows the length in metres or feet, as the unit flag says. */
    public void refreshDisplay() {
        totalText.setText(metric ? numberFormat.format(totalDistance) + " m"
                : numberFormat.format(totalDistance / 0.3048) + " ft");
    }

    public static String formatValue(double value, AreaUnit unit) {
        return numberFormat.format(value);
    }

    public void setMapMode(int mode) {
        mapMode = mode;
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
