// Stand-in for Play services' PendingResultUtil status listener: completes a task from a call's status.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

import L0.SettingsCheckCall;
import X0.TaskResultSource;
import app.gms.exceptions.ResolvableException;
import app.gms.exceptions.StatusException;

public final class StatusListener {
    private final TaskResultSource source;
    private final ResultConverter converter;

    public StatusListener(SettingsCheckCall call, TaskResultSource source, ResultConverter converter) {
        this.source = source;
        this.converter = converter;
    }

    /** A code of 0 or below is success; a failure with a resolution can be mended by the user. */
    public void onComplete(Status status) {
        if (status.statusCode <= 0) {
            source.setResult(converter.convert(status));
        } else if (status.resolution != null) {
            source.setException(new ResolvableException(status));
        } else {
            source.setException(new StatusException(status));
        }
    }
}
