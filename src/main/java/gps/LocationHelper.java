/*
 * Reads one last known fix in the constructor and copies it into public fields. gotLocation stays
 * false and the coordinates stay 0 when neither provider is enabled, neither has a cached fix, or
 * the location permission is denied.
 */
package gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The last known fix from Android's LocationManager, GPS first, then the network. */
public final class LocationHelper {
    public boolean gotLocation;
    public Location location;
    public double latitude;
    public double longitude;

    public LocationHelper(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Once GPS yields a fix, the network provider is skipped; a disabled GPS, or one
                // without a fix, falls through to the network provider.
                if (location == null && manager.isProviderEnabled(provider)) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // A missing permission counts as having no fix, rather than propagating the exception.
            location = null;
        }
        gotLocation = location != null;
        if (gotLocation) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
}
