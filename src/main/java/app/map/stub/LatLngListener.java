/*
 * Callback contract that receives one map coordinate as a LatLng.
 */
package app.map.stub;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngListener {
    void onLatLng(LatLng latLng);
}
