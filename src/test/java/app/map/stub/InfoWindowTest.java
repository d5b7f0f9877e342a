/*
 * Checks the coordinate lines of a marker's info window under different stored display settings.
 * Each test writes settings to the screen's shared preferences, hands points back to the screen as
 * if they were chosen from the point list, taps a marker and reads the two text views that the
 * window puts into the map's view. The settings are written after the screen has started, so the
 * screen reads them no earlier than the tap.
 */
package app.map.stub;

import static com.milalor.measuredistancemappro.MapScreenHelper.map;
import static com.milalor.measuredistancemappro.MapScreenHelper.returnPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.MapScreenHelper;
import com.milalor.measuredistancemappro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A marker's info window on an editor screen: a saved point comes back from the point list, and a tap on its
 * marker selects it in the route editor (which set ActivityMapInit as the adapter), so the map service stand-in
 * asks MapCallbackStub (kind 2, code 1) for the view.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowTest {
    private DistanceCalculatorMapActivity screen;
    private View mapView;
    private GoogleMapDelegate map;
    private SharedPreferences.Editor prefs;

    @Before
    public void openScreen() {
        // The fine-location grant comes before the activity is built, so the screen starts with
        // the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(DistanceCalculatorMapActivity.class).setup().get();
        map = map(screen);
        mapView = map.view;
        // Mode 0 opens the app-private preferences file; the editor is kept so each test can
        // commit its own settings.
        prefs = screen.getSharedPreferences("MyPrefsFile", 0).edit();
    }

    private void tap(double lat, double lng) {
        MapScreenHelper.tap(screen, new LatLng(lat, lng));
    }

    /** Taps the marker there; returns the two coordinate lines of the window the map shows. */
    private String[] shown(double lat, double lng) {
        tap(lat, lng);
        // Both lines are found through the map's view, so they can be read only after the tap has
        // put the window's layout there.
        return new String[] {
                ((TextView) mapView.findViewById(R.id.info_first_coordinate)).getText().toString(),
                ((TextView) mapView.findViewById(R.id.info_second_coordinate)).getText().toString()};
    }

    @Test
    public void withNothingStoredShowsTheMarkersLatLng() {
        returnPoints(screen, new String[][]{{"21.0", "105.8"}, {"-33.5", "151.25"}});
        String[] lines = shown(21.0, 105.8);
        // Coordinates print with six decimals, so 21.0 reads as 21.000000.
        assertEquals("Lat: 21.000000", lines[0]);
        assertEquals("Lng: 105.800000", lines[1]);
        // The same view serves the next marker.
        assertEquals("Lat: -33.500000", shown(-33.5, 151.25)[0]);
    }

    @Test
    public void xyFlagShowsTransverseMercatorXY() {
        // With this flag set, the two lines hold projected X and Y instead of degrees.
        prefs.putBoolean("kieuhhienthiXY", true).commit();
        // Defaults: meridian 105°, zone "3" (k0 0.9999), easting offset 500000, WGS84. Expected from PROJ 9.1.1:
        // echo 108 21 | cs2cs +proj=longlat +ellps=WGS84 +to +proj=tmerc +lon_0=105 +k=0.9999 +x_0=500000 +ellps=WGS84
        // gives E 811986.680430, N 2325773.496350 (X is the northing, Y the easting).
        returnPoints(screen, new String[][]{{"21.0", "108.0"}});
        String[] lines = shown(21.0, 108.0);
        // substring(3) drops the three-character label in front of the number, and the tolerance
        // of 1e-3 allows for the last printed digits.
        assertEquals(2325773.4964, Double.parseDouble(lines[0].substring(3)), 1e-3);
        assertEquals(811986.6804, Double.parseDouble(lines[1].substring(3)), 1e-3);
    }

    @Test
    public void otherDatumShowsTheShiftedLatLng() {
        // WGS84 to OSGB36 on Airy 1830, the seven parameters of the Ordnance Survey's "A guide to coordinate
        // systems in Great Britain" (position vector). Expected from PROJ 9.1.1: echo 1.716042 52.658007 0 0 |
        // cct -d 8 +proj=pipeline +step +proj=cart +ellps=WGS84 +step +proj=helmert +x=-446.448 +y=125.157
        // +z=-542.060 +rx=-0.1502 +ry=-0.2470 +rz=-0.8421 +s=20.4894 +convention=position_vector
        // +step +inv +proj=cart +a=6377563.396 +rf=299.3249646  gives 1.71791159 52.65759871.
        prefs.putString("hequychieudatum", "OSGB36").putString("configelipsoida", "6377563.396")
                .putString("configelipsoidf", "299.3249646").putString("configdatumdx", "-446.448")
                .putString("configdatumdy", "125.157").putString("configdatumdz", "-542.060")
                .putString("configdatumwx", "-0.1502").putString("configdatumwy", "-0.2470")
                .putString("configdatumwz", "-0.8421").putString("configdatumm", "20.4894").commit();
        returnPoints(screen, new String[][]{{"52.658007", "1.716042"}});
        String[] lines = shown(52.658007, 1.716042);
        // The expected lines are the shifted position rounded to six places: 52.65759871 gives
        // 52.657599 and 1.71791159 gives 1.717912.
        assertEquals("Lat: 52.657599", lines[0]);
        assertEquals("Lng: 1.717912", lines[1]);
    }

    @Test
    public void storedMeridianThatIsNotANumberLeavesTheSelectedMarkerWithoutAWindow() {
        prefs.putString("kinhtuyentrucDo", "105.5").commit();
        returnPoints(screen, new String[][]{{"21.0", "105.8"}});
        // The adapter's NumberFormatException comes back through the binder; the editor's marker handler drops it.
        tap(21.0, 105.8);
        // The tap still selects the point at index 0, yet no window layout reaches the map's view,
        // so the coordinate view is not found.
        assertEquals(0, screen.editView.getSelectedIndex());
        assertNull(mapView.findViewById(R.id.info_first_coordinate));
    }
}
