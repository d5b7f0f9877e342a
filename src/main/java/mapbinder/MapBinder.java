package mapbinder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A marker on the map service's side (IMarkerDelegate). */
public interface MapBinder extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    Parcel obtainRequest();

    Parcel transactAndReadException(int code, Parcel data) throws RemoteException;
}
