// Stand-in for Play services' BasePendingResult: keeps the one result of a call and tells its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.StatusListener;

import java.util.ArrayList;
import java.util.List;

import x0.ApiClient;

public abstract class BasePendingResult {
    private final List<StatusListener> listeners = new ArrayList<>();
    private Status result;

    /**
     * The client is dropped here; the real class keeps it.
     */
    protected BasePendingResult(ApiClient client) {
    }

    /** Sets the result and tells every listener added so far. */
    public final void setResult(Status result) {
        this.result = result;
        for (StatusListener listener : listeners) {
            listener.onComplete(result);
        }
        listeners.clear();
    }

    /** The result a failed call ends with. */
    public abstract Status createFailedResult(Status status);

    /** Adds a listener; told at once when the result is already there. */
    public final void addStatusListener(StatusListener listener) {
        if (result != null) {
            listener.onComplete(result);
        } else {
            listeners.add(listener);
        }
    }
}
