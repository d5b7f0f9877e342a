/*
 * Declares only the descriptor string and adds no methods to IInterface.
 */
package F0;

import android.os.IInterface;

/** The map on the map service's side (IGoogleMapDelegate). */
public interface MapDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
}
