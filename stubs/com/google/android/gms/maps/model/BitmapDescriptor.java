// Stand-in for the Play services maps BitmapDescriptor: the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the Bitmap itself and is Parcelable, whereas the real class only wraps a handle made by
 * BitmapDescriptorFactory.
 */
public final class BitmapDescriptor implements Parcelable {
    public final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(bitmap, flags);
    }

    public static final Creator<BitmapDescriptor> CREATOR = new Creator<BitmapDescriptor>() {
        public BitmapDescriptor createFromParcel(Parcel in) {
            return new BitmapDescriptor(in.readTypedObject(Bitmap.CREATOR));
        }

        public BitmapDescriptor[] newArray(int size) {
            return new BitmapDescriptor[size];
        }
    };
}
