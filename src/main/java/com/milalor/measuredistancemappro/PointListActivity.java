/*
 * Lists the saved points from the local "points" table, newest first, and hosts a map whose
 * location layer is switched on once fine location permission is held. onCreate builds the
 * coordinate entry dialog, wires each button to a PointListClickListener told apart by an index,
 * and shows or hides controls depending on whether any points exist. When the map is ready,
 * onMapReady either asks for permission or enables location controls and centres the camera on
 * LocationHelper's fix. A grant with request code 100 asks the map fragment for the map again, so
 * onMapReady runs a second time with the permission in place. State lives in public fields so the
 * listener objects given this activity can reach it.
 */
package com.milalor.measuredistancemappro;

import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyListener;
import mapwrapper.MapWrapper;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import app.measure.ui.AddPointClickListener;
import app.measure.ui.CoordinateTextWatcher;
import app.measure.ui.PermissionRequestListener;
import app.measure.ui.PointListClickListener;

import adapters.PointAdapter;

import database.DbHelper;

import models.PointRecord;

import gps.LocationHelper;

/**
 * Serves as the map callback for its own map fragment through MapReadyListener, which is how
 * getMapAsync(this) reaches onMapReady.
 */
public class PointListActivity extends AppCompatActivity implements MapReadyListener {

    public AlertDialog.Builder alertBuilder;
    public Button startButton;
    public RecyclerView recyclerView;
    /**
     * Stays null until onMapReady stores the map handed in.
     */
    public MapWrapper googleMap;
    /**
     * Raw list of PointRecord rows filled in onCreate; the same list object is handed to
     * pointAdapter.
     */
    public ArrayList pointList;
    /**
     * Coordinate entry dialog, built once in onCreate and not shown there.
     */
    public AlertDialog dialog;
    public PointAdapter pointAdapter;
    /**
     * Clear button; it stays visible whether or not the list is empty.
     */
    public Button firstButton;
    public TextView emptyView;
    /**
     * Follow button, hidden together with secondButton when no points are stored.
     */
    public Button thirdButton;
    public Button secondButton;
    public LocationHelper locationHelper;
    public DbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.startButton = (Button) findViewById(R.id.start_button);
        // The view is inflated with a null parent because the dialog supplies its own container
        // through setView.
        View alertView = LayoutInflater.from(this).inflate(R.layout.coordinate_alert_dialog, null);
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Select a option");
        // The dialog layout reuses the id start_button for its add button; looking it up on
        // alertView keeps it apart from the activity's own start button.
        Button addPointBt = (Button) alertView.findViewById(R.id.start_button);
        TextView errorText = (TextView) alertView.findViewById(R.id.tv_error);
        EditText edtLat = (EditText) alertView.findViewById(R.id.edt_lat);
        EditText edtLong = (EditText) alertView.findViewById(R.id.edt_long);
        // Each watcher gets the field it watches, the other field, the shared error label and an
        // index, 0 for latitude and 1 for longitude.
        edtLat.addTextChangedListener(new CoordinateTextWatcher(edtLat, edtLong, errorText, 0));
        edtLong.addTextChangedListener(new CoordinateTextWatcher(edtLong, edtLat, errorText, 1));
        AlertDialog.Builder alert = this.alertBuilder;
        alert.setView(alertView);
        // A null listener on the negative button just dismisses the dialog.
        alert.setNegativeButton("Cancel", null);
        this.dialog = alert.create();
        // The index tells the shared listener class which button fired: 0 start, 1 clear, 2 find
        // point, 3 follow.
        this.startButton.setOnClickListener(new PointListClickListener(this, 0));
        addPointBt.setOnClickListener(new AddPointClickListener(this, edtLat, edtLong));
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.firstButton = (Button) findViewById(R.id.clear_button);
        this.emptyView = (TextView) findViewById(R.id.tv_empty);
        this.firstButton.setOnClickListener(new PointListClickListener(this, 1));
        this.secondButton = (Button) findViewById(R.id.find_point_button);
        this.secondButton.setOnClickListener(new PointListClickListener(this, 2));
        this.thirdButton = (Button) findViewById(R.id.follow_button);
        this.thirdButton.setOnClickListener(new PointListClickListener(this, 3));
        this.dbHelper = new DbHelper(this);
        ArrayList localArrayList = new ArrayList();
        // Load the saved points, newest first
        Cursor cursor = this.dbHelper.openHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM points ORDER BY _id DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column positions are looked up by name on every row, so the code does not rely
                // on the order of columns in SELECT *.
                int idIndex = cursor.getColumnIndex("_id");
                int latitudeIndex = cursor.getColumnIndex("latitude");
                int longitudeIndex = cursor.getColumnIndex("longitude");
                // All three values are read as strings, and PointRecord keeps them as strings.
                String id = cursor.getString(idIndex);
                String latitude = cursor.getString(latitudeIndex);
                String longitude = cursor.getString(longitudeIndex);
                PointRecord point = new PointRecord();
                point.id = id;
                point.latitude = latitude;
                point.longitude = longitude;
                localArrayList.add(point);
            }
            // The cursor is closed only after moveToNext returns false, which ends the loop once
            // the rows run out.
            cursor.close();
        }
        this.pointList = localArrayList;
        this.pointAdapter = new PointAdapter(this, localArrayList);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.pointAdapter);
        // With zero rows the size is 0, which is below 1, so find and follow are hidden and the
        // empty text is shown; one or more rows reverse this.
        if (this.pointList.size() < 1) {
            this.thirdButton.setVisibility(View.GONE);
            this.secondButton.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.thirdButton.setVisibility(View.VISIBLE);
            this.secondButton.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onMapReady(MapWrapper map) {
        // The map is stored first, because both branches below and the listener registration at
        // the end go through this field.
        this.googleMap = map;
        // Runtime permissions exist only from API 23; on older releases the else branch treats
        // location as already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                // The rationale dialog appears when the system says the user should be told why;
                // its OK listener receives the permission array to ask for.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    // Explain why the location permission is needed before asking for it
                    String message = getResources().getString(R.string.mesage_request_permission_location);
                    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(message);
                    builder.setNegativeButton(getResources().getString(R.string.no), null);
                    String okText = getResources().getString(R.string.ok);
                    PermissionRequestListener listener = new PermissionRequestListener(this, permissions);
                    builder.setPositiveButton(okText, listener);
                    builder.create().show();
                } else {
                    // Request code 100 must match the check in onRequestPermissionsResult,
                    // otherwise the grant would not re-run map setup.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                }
            } else {
                // The location layer is enabled only in this branch, after checkPermission has
                // confirmed the grant.
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                this.googleMap.getUiSettings().setCompassEnabled(true);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                this.googleMap.getUiSettings().setAllGesturesEnabled(true);

                // A fresh LocationHelper is built each time the map becomes ready, and the camera
                // moves only if its gotLocation flag is set.
                this.locationHelper = new LocationHelper(this);
                LocationHelper locationHelper = this.locationHelper;
                if (locationHelper.gotLocation) {
                    Location location = locationHelper.location;
                    if (location != null) {
                        // The fix's longitude and latitude are copied into the helper's own
                        // fields; when location is null, those fields keep whatever they already
                        // held.
                        locationHelper.longitude = location.getLongitude();
                    }
                    double lon = locationHelper.longitude;
                    LocationHelper locationHelper2 = this.locationHelper;
                    Location location2 = locationHelper2.location;
                    if (location2 != null) {
                        locationHelper2.latitude = location2.getLatitude();
                    }
                    double lat = locationHelper2.latitude;
                    // moveCamera jumps straight to the fix, then animateCamera zooms in by one
                    // step from there.
                    this.googleMap.moveCamera(CameraUpdates.newLatLng(new LatLng(lat, lon)));
                    this.googleMap.animateCamera(CameraUpdates.zoomIn());
                }
            }
        } else {
            // The pre-API 23 path repeats the granted setup without any permission check.
            map.setMyLocationEnabled(true);
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            this.googleMap.getUiSettings().setCompassEnabled(true);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.googleMap.getUiSettings().setAllGesturesEnabled(true);
            this.locationHelper = new LocationHelper(this);
            LocationHelper locationHelper = this.locationHelper;
            if (locationHelper.gotLocation) {
                Location location = locationHelper.location;
                if (location != null) {
                    locationHelper.longitude = location.getLongitude();
                }
                double lon = locationHelper.longitude;
                LocationHelper locationHelper2 = this.locationHelper;
                Location location2 = locationHelper2.location;
                if (location2 != null) {
                    locationHelper2.latitude = location2.getLatitude();
                }
                double lat = locationHelper2.latitude;
                this.googleMap.moveCamera(CameraUpdates.newLatLng(new LatLng(lat, lon)));
                this.googleMap.animateCamera(CameraUpdates.zoomIn());
            }
        }

        // The button listener is registered on both paths, including when permission is still
        // missing.
        if (this.googleMap != null) {
            this.googleMap.setOnMyLocationButtonClickListener(new A0.MyLocationButtonListener(this, 29));
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults array is treated the same as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is checked again, then the map is requested once more so onMapReady
                // runs with the permission granted and enables the location layer.
                if (checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(),
                        android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    SupportMapFragment mapFragment =
                            (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(this);
                }
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.dont_have_gps_permission), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation just finishes the activity; any other item is also reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return true;
    }

}
