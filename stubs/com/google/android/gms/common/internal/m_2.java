// Stand-in for Play services' PendingResultUtil result converter: hands on the response a task succeeds with.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

import location.LocationSettingsResponse;

public final class m_2 {
    private final LocationSettingsResponse response;

    public m_2(LocationSettingsResponse response) {
        this.response = response;
    }

    public LocationSettingsResponse convert(Status result) {
        return response;
    }
}
