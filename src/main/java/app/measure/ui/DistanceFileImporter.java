/*
 * Reads a text file of coordinates from a content Uri and replaces the route on a
 * GPSDistanceCalculatorActivity with them. importPoints parses every line into a LatLng list
 * first. Only when reading stops does it reset the map, route editor, markers, points, lines and
 * distance. It then feeds each point back through addPoint in file order and centres the camera on
 * the first one at zoom 16.
 */
package app.measure.ui;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;

import app.map.stub.CameraUpdates;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class DistanceFileImporter {
	static {
		new WeakHashMap<>();
	}


	public static void importPoints(Uri uri, GPSDistanceCalculatorActivity map) {
		final List<LatLng> points = new LinkedList<>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(map.getContentResolver().openInputStream(uri)));
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the Uri cannot be opened, reader stays null and the method returns with the map
		// untouched.
		if (reader == null) {
			return;
		}
		while (true) {
			String line;
			try {
				line = reader.readLine();
			} catch (final IOException e) {
				e.printStackTrace();
				// A read error ends input just like end of file, so the points parsed so far still
				// replace the route.
				line = null;
			}
			if (line == null) {
				try {
					reader.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}

				map.googleMap.clear();
				// the route editor starts afresh on the cleared map
				map.pointEditor.setMap(map.googleMap);
				map.measureRoute();
				map.markers.clear();
				map.points.clear();
				map.lines.clear();
				map.distanceMeters = 0.0f;
				map.refreshDisplay();

				// Everything is cleared before these calls, so the file's points replace the old
				// route rather than append to it.
				for (int i = 0; i < points.size(); i++) {
					map.addPoint(points.get(i));
				}

				if (!points.isEmpty()) {
					final LatLng point = points.get(0);
					map.googleMap.moveCamera(CameraUpdates.newLatLngZoom(point, 16.0f));
				}
				return;
			}

			// Each line holds "latitude,longitude" or "latitude;longitude"
			String[] coords = line.split(",");
			// Example: "1;2" gives one piece on commas, so the semicolon split yields 1 and 2.
			// "1,2,3" or an empty line leaves fewer than two pieces, coords[1] throws, and the
			// line is skipped.
			if (coords.length != 2) {
				coords = line.split(";");
			}
			try {
				points.add(new LatLng(Double.parseDouble(coords[0]), Double.parseDouble(coords[1])));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
