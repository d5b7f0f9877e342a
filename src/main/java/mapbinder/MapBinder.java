/*
 * Implementers build request parcels and send them by transaction code, returning the reply
 * parcel, which the caller recycles.
 */
package mapbinder;

import android.os.IInterface;
import android.os.Parcel;

/** A marker on the map service's side (IMarkerDelegate). */
public interface MapBinder extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    Parcel obtainRequest();

    Parcel call(int code, Parcel data);
}
