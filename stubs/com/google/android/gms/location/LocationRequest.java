// Stand-in for Play services' LocationRequest: the accuracy a location request asks for.
package com.google.android.gms.location;

public final class LocationRequest {
    public int priority;

    /**
     * Takes any int here, while the real setter rejects an unknown priority.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
