// Stand-in for the Play services maps LatLngBounds: the box between a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unlike the real constructor, which throws IllegalArgumentException when the north-east
     * latitude is below the south-west one, this one does not check.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** A box whose west edge lies east of its east edge spans the 180th meridian. */
    public boolean contains(LatLng p) {
        if (p.latitude < southwest.latitude || p.latitude > northeast.latitude) {
            return false;
        }
        double w = southwest.longitude, e = northeast.longitude;
        return w <= e ? p.longitude >= w && p.longitude <= e : p.longitude >= w || p.longitude <= e;
    }
}
