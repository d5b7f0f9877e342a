/*
 * Replaces the route shown in a DistanceCalculatorMapActivity with coordinates read from a content
 * URI. All lines are parsed first. Only after reading ends are the map, markers, points, polylines
 * and totalDistance cleared and the views refreshed. Each point is then re-added in file order
 * through addPoint, and the camera finally centres on the first point.
 */
package app.measure.ui;

import android.net.Uri;

import app.map.stub.CameraUpdates;
import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.WeakHashMap;

public abstract class DistanceRouteLoader {
    static {
        new WeakHashMap<>();
    }

    // Reads "lat,lon" or "lat;lon" lines and redraws the route on the map.
    public static void loadRoute(Uri routeUri, DistanceCalculatorMapActivity activity){
        LinkedList<LatLng> route = new LinkedList<>();
        BufferedReader reader = null;
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(routeUri);
            reader = new BufferedReader(new InputStreamReader(inputStream));
        } catch (FileNotFoundException e) {
            // A file that cannot be opened leaves the route as it is.
            e.printStackTrace();
            return;
        }
        String str_line = null;
        while (true) {
            try {
                // Reading stops at end of stream or at the first read error; points parsed before
                // an error are still applied.
                if (!((str_line = reader.readLine()) != null)) break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            String[] data = str_line.split(",");
            if (data.length != 2) {
                // Comma is tried first; a line like "51.5;-0.1" gives one field, so it is split
                // again on semicolons into "51.5" and "-0.1".
                data = str_line.split(";");
            }
            try {
                double lat = Double.parseDouble(data[0]);
                double lon = Double.parseDouble(data[1]);
                route.add(new LatLng(lat, lon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.map.clear();
        activity.markers.clear();
        activity.points.clear();
        activity.polylines.clear();
        activity.totalDistance = 0;
        activity.refreshViews();

        for (int i = 0; i < route.size(); i++) {
            activity.addPoint(route.get(i));
        }

        if (!route.isEmpty()) {
            activity.map.moveCamera(CameraUpdates.newLatLngZoom(route.get(0), 16.0f));
        }
    }
}
