/*
 * Loads a trace into the Map screen and reports whether the location permission is missing.
 * openTrace first reads the whole file into a local list, and only then clears the screen's map,
 * markers, points, lines and total. After that it replays each point through Map.addPoint and
 * redraws once. A file that cannot be opened or read therefore leaves the screen as it was, while
 * a readable file with no valid pairs empties it.
 */
package app.measure.ui;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.Map;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.map.stub.CameraUpdates;

/**
 * The Map screen's trace loader, and the location check the screens run when they leave mode 2.
 */
public final class MeasureWarningChecker {
    /** True when the app lacks the fine location permission. */
    public static boolean shouldWarn(Activity activity) {
        return !PermissionChecker.isGranted(activity);
    }

    /**
     * Replaces the Map screen's points by those of a trace file, one "lat,lng" or "lat;lng" a line;
     * a line that is not such a pair is skipped. The map then shows the first point.
     */
    public static void openTrace(Uri uri, Map map) {
        List<LatLng> trace = new ArrayList<>();
        // try-with-resources closes the reader, and with it the content stream, whether the loop
        // ends normally or throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                map.getContentResolver().openInputStream(uri)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The separator is chosen per line: a comma if there is one, else a semicolon. So
                // "48.1;11.5" splits into two fields. Fields after the second are ignored. A line
                // with neither separator gives one field, and its pair[1] throws an index
                // exception that the catch below swallows.
                String[] pair = line.split(line.contains(",") ? "," : ";");
                try {
                    trace.add(new LatLng(Double.parseDouble(pair[0]), Double.parseDouble(pair[1])));
                } catch (RuntimeException e) {
                    // not a coordinate pair
                }
            }
        } catch (IOException e) {
            // A read failure returns before anything is cleared.
            return;
        }
        map.mapController.clear();
        map.markers.clear();
        map.points.clear();
        map.polylines.clear();
        // Zeroing the total lets addPoint sum the replayed points from scratch.
        map.totalDistance = 0;
        for (LatLng point : trace) {
            map.addPoint(point);
        }
        // One redraw after all points, not one per point.
        map.refreshDisplay();
        if (!trace.isEmpty()) {
            // The camera moves to the first point at zoom 16; an empty trace leaves the camera
            // where it was.
            map.mapController.moveCamera(CameraUpdates.newLatLngZoom(trace.get(0), 16f));
        }
    }
}
