// Stand-in for Play services' PendingResultUtil result converter: hands on the response a task succeeds with.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

import location.LocationSettingsResponse;

public final class ResultConverter {
    private final LocationSettingsResponse response;

    public ResultConverter(LocationSettingsResponse response) {
        this.response = response;
    }

    public LocationSettingsResponse convert(Status result) {
        return response;
    }
}
