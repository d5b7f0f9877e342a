/*
 * Shared lifecycle of the map screens. onCreate takes the LocationManager, and startGps starts GPS
 * updates and a settings check when the permission is held, then always asks the map fragment for
 * its map. The map comes back through onMapReady, where subclasses call showMap with the map type
 * read by loadSettings, so loadSettings must run first. Every location update passes through
 * onLocationChanged to the subclass's label runnables, and to addPoint while recording() is true.
 * The point list's result and the static segment and length helpers also feed the subclass's
 * addPoint.
 */
package base;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.milalor.measuredistancemappro.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.map.stub.MapReadyCallback;
import app.map.stub.MapReadyListener;
import app.measure.ui.MapTaskRunnable;
import app.measure.ui.PermissionChecker;
import app.units.AreaUnit;
import geo.GeoPoint;
import geometry.AreaUnitConverter;
import input.SearchActionCallback;
import location.LocationSettingsClient;
import location.settings.FailureListener;
import location.settings.LocationSettings;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;
import models.PointRecord;
import overlays.DrawAction;

/**
 * Superclass of the six map screens (and so of Map and Map2, which one clear-all listener holds):
 * what they share of the stored settings, the GPS fixes, the map, the map jobs and the saved points.
 */
public abstract class BaseActivity extends AppCompatActivity implements MapReadyListener, LocationListener {
    /**
     * Shared by all screens and static, formatting in the default locale with at most two fraction
     * digits: 1234.567 prints as "1,234.57" in an English locale.
     */
    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    /**
     * Written by loadSettings and read by showMap; it stays 0 if showMap runs before loadSettings.
     */
    public int mapType;
    /**
     * Null until the first location update arrives.
     */
    public Location currentLocation;
    public LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before startGps and onDestroy use it, so subclasses must call super.onCreate
        // first.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    /** Reads the map type that the map-type settings screen keeps; returns the unit flag ("settings"/"metric"). */
    protected boolean loadSettings() {
        // The map type and the unit flag come from two different preference files; the type
        // defaults to hybrid when nothing is stored.
        mapType = getSharedPreferences("RATE_AREA_DISTANCE", MODE_PRIVATE)
                .getInt("TYPE_MAP3", GoogleMap.MAP_TYPE_HYBRID);
        // With nothing stored, the flag is true, which the screens treat as metric.
        return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
    }

    /** The search box: the keyboard's action goes to the screen's search callback. */
    protected EditText bindSearch(SearchActionCallback callback) {
        EditText input = findViewById(R.id.search_input);
        // Returning true consumes every editor action whatever its id, so the keyboard's default
        // handling never runs; the callback decides by actionId alone.
        input.setOnEditorActionListener((view, actionId, event) -> {
            callback.onActionPerformed(actionId);
            return true;
        });
        return input;
    }

    /** Each tab and map-type button holds its icon, then its label. */
    protected ImageView iconOf(int id) {
        // The view must be a ViewGroup holding the icon at child 0 and the label at child 1; any
        // other layout throws ClassCastException here or in labelOf.
        return (ImageView) ((ViewGroup) findViewById(id)).getChildAt(0);
    }

    protected TextView labelOf(int id) {
        return (TextView) ((ViewGroup) findViewById(id)).getChildAt(1);
    }

    public boolean hasLocationPermission() {
        return PermissionChecker.isGranted(this);
    }

    /** Follows the GPS fixes, the last known one first. */
    private void startUpdates() {
        // The last known GPS location is delivered at once, so the labels fill before the first
        // new update; it is null when the provider has none.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        // Updates come at most once every 1000 ms with no minimum distance. The caller has already
        // checked the permission, and onDestroy removes the listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    /**
     * With the location permission, follows the GPS fixes and checks the location settings (with them off, the
     * callbacks offer to turn them on); then loads the map.
     */
    protected void startGps(FailureListener callbacks) {
        // Without the permission neither updates nor the settings check start, but the map still
        // loads below.
        if (hasLocationPermission()) {
            startUpdates();
            LocationRequest request = new LocationRequest();
            request.setPriority(100);
            // Only failure is listened for: the callbacks run on the main thread when the settings
            // do not meet the request, and success needs no action.
            new LocationSettingsClient(this).checkLocationSettings(new LocationSettingsRequest(
                    Collections.singletonList(request), true, false, null))
                    .addOnFailureListener(LocationSettings.mainThreadExecutor, callbacks);
        }
        loadMap();
    }

    /**
     * The layout must hold the map fragment under R.id.map; this screen receives the map later
     * through onMapReady.
     */
    private void loadMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps updates from reaching a destroyed screen.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /** Shows the map in the stored type; its my-location button goes to the callbacks. */
    protected void showMap(MapWrapper map, MapReadyCallback callbacks, boolean myLocation) {
        map.setMapType(mapType);
        map.setOnMyLocationButtonClickListener(callbacks);
        // Subclasses decide whether the my-location layer is shown.
        map.setMyLocationEnabled(myLocation);
    }

    /** Keeps the fix and shows it; while the screen records a walk, the fix is its next point. */
    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        // runOnUiThread runs each runnable at once when already on the UI thread and posts it
        // otherwise, so updates from any thread reach the labels.
        runOnUiThread(labelUpdater(0));
        runOnUiThread(labelUpdater(1));
        // recording() is false here, so only a subclass that overrides it turns updates into
        // points.
        if (recording()) {
            addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    protected boolean recording() {
        return false;
    }

    /** The screen's runnable that shows the fix's latitude (code 0) or longitude (code 1). */
    protected abstract Runnable labelUpdater(int code);

    /** Runs a job of MapTaskRunnable on this screen. */
    public void runTask(MapTaskRunnable task) {
        // host is set before posting, so the job acts on the screen that ran it.
        task.host = this;
        runOnUiThread(task);
    }

    public abstract void addPoint(LatLng point);

    /** Whether the points that the point list hands back can be added now. */
    protected boolean takesPoints() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the point list answers request 201 with its saved points under "POINT"
        if (requestCode == 201 && resultCode == RESULT_OK && takesPoints()) {
            // The extra holds an ArrayList of PointRecord items whose coordinates are strings;
            // they are added in list order.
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

    /** Adds a point to a measured line: its marker and a line from the previous point; returns that line's length. */
    protected static float addSegment(MapWrapper map, List<LatLng> points, List<? super EditMarker> markers,
                                      List<? super DrawAction> lines, LatLng point) {
        float length = 0;
        // The first point has no predecessor, so it adds no line and returns 0.
        if (!points.isEmpty()) {
            LatLng previous = points.get(points.size() - 1);
            // With points [A], adding B measures A to B and draws a line A–B. The previous point
            // is read before B is appended, so that order must stay.
            length = (float) AreaUnitConverter.computeDistance(previous, point);
            lines.add(map.addPolyline(new PolylineOptions().add(previous, point)));
        }
        points.add(point);
        markers.add(map.addMarker(new MarkerOptions().position(point)));
        return length;
    }

    /** An editor's points as map positions. */
    protected static List<LatLng> positions(List<GeoPoint> points) {
        List<LatLng> positions = new ArrayList<>();
        for (GeoPoint point : points) {
            positions.add(new LatLng(point.latitude, point.longitude));
        }
        return positions;
    }

    /** The length in metres along the points, one line to the next. */
    protected static float pathLength(List<LatLng> points) {
        float length = 0;
        // The loop starts at 1 and pairs each point with the one before it: legs of 100 m and 50 m
        // give 150. Fewer than two points give 0.
        for (int i = 1; i < points.size(); i++) {
            length += (float) AreaUnitConverter.computeDistance(points.get(i - 1), points.get(i));
        }
        return length;
    }

    /** A length in metres, shown in metres or feet as the unit flag says. */
    protected static String lengthText(boolean metric, float metres) {
        // Feet are metres divided by 0.3048: 100 m prints as "100 m", or as "328.08 ft" when the
        // flag is false.
        return metric ? numberFormat.format(metres) + " m" : numberFormat.format(metres / 0.3048) + " ft";
    }

    public static String formatValue(double value, AreaUnit unit) {
        // Formats the value with at most two fraction digits.
        return numberFormat.format(value);
    }
}
