package app.map.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milalor.measuredistancemappro.R;

import activities.ActivityMapInit;
import mapmodel.EditMarker;
import mapwrapper.MapWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A marker's info window as an editor sets it up (setInfoWindowAdapter with ActivityMapInit), shown by the map
 * service stand-in, which asks MapCallbackStub (kind 2, code 1) for the view. The map screens with editors do
 * not exist yet, so the test hosts the map fragment itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowTest {
    private AppCompatActivity activity;
    private View mapView;
    private MapWrapper map;
    private SharedPreferences.Editor prefs;

    @Before
    public void openMap() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SupportMapFragment fragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mapView = fragment.getView();
        fragment.getMapAsync(ready -> map = ready);
        map.setInfoWindowAdapter(new ActivityMapInit(activity));
        prefs = activity.getSharedPreferences("MyPrefsFile", 0).edit();
    }

    private EditMarker marker(double lat, double lng) {
        return map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)));
    }

    /** The two coordinate lines of the window the map shows. */
    private String[] shown(double lat, double lng) {
        marker(lat, lng).showInfoWindow();
        return new String[] {
                ((TextView) mapView.findViewById(R.id.info_first_coordinate)).getText().toString(),
                ((TextView) mapView.findViewById(R.id.info_second_coordinate)).getText().toString()};
    }

    @Test
    public void withNothingStoredShowsTheMarkersLatLng() {
        String[] lines = shown(21.0, 105.8);
        assertEquals("Lat: 21.000000", lines[0]);
        assertEquals("Lng: 105.800000", lines[1]);
        // The same view serves the next marker.
        assertEquals("Lat: -33.500000", shown(-33.5, 151.25)[0]);
    }

    @Test
    public void xyFlagShowsTransverseMercatorXY() {
        prefs.putBoolean("kieuhhienthiXY", true).commit();
        // Defaults: meridian 105°, zone "3" (k0 0.9999), easting offset 500000, WGS84. Expected from PROJ 9.1.1:
        // echo 108 21 | cs2cs +proj=longlat +ellps=WGS84 +to +proj=tmerc +lon_0=105 +k=0.9999 +x_0=500000 +ellps=WGS84
        // gives E 811986.680430, N 2325773.496350 (X is the northing, Y the easting).
        String[] lines = shown(21.0, 108.0);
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
        String[] lines = shown(52.658007, 1.716042);
        assertEquals("Lat: 52.657599", lines[0]);
        assertEquals("Lng: 1.717912", lines[1]);
    }

    @Test
    public void storedMeridianThatIsNotANumberFailsTheWindow() {
        prefs.putString("kinhtuyentrucDo", "105.5").commit();
        EditMarker marker = marker(21.0, 105.8);
        // The binder hands the adapter's NumberFormatException back to the caller as its base type.
        assertEquals("For input string: \"105.5\"",
                assertThrows(IllegalArgumentException.class, marker::showInfoWindow).getMessage());
        assertNull(mapView.findViewById(R.id.info_first_coordinate));
    }
}
