// Stand-in for the Play services maps VisibleRegion: the area the map view shows.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VisibleRegion implements Parcelable {
    /**
     * Only the bounds are kept; the real class also holds the corners nearLeft, nearRight, farLeft
     * and farRight.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        latLngBounds.southwest.writeToParcel(out, flags);
        latLngBounds.northeast.writeToParcel(out, flags);
    }

    public static final Creator<VisibleRegion> CREATOR = new Creator<VisibleRegion>() {
        public VisibleRegion createFromParcel(Parcel in) {
            return new VisibleRegion(new LatLngBounds(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in)));
        }

        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }
    };
}
