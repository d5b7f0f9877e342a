/*
 * Listener contract that receives an updated Location through onLocationChanged.
 */
package location;

import android.location.Location;

public interface LocationChangeListener {
    void onLocationChanged(Location location);
}
