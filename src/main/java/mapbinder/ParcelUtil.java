/*
 * The helpers mirror each other: readTyped expects exactly the 1-or-0 prefix that writeTyped
 * writes. A value must therefore be read back with the creator of the type that was written.
 */
package mapbinder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Typed values in parcels: int 1 then the object's fields, or int 0 for null. */
public final class ParcelUtil {
    public static Object readTyped(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flag 0 asks for no special write behavior.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface is sent as a null binder; MapWrapper relies on this to unregister
        // listeners.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
