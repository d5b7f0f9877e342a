// Stand-in for Play services' BasePendingResult: keeps the one result of a call and tells its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.u_2;

import java.util.ArrayList;
import java.util.List;

import x0.ApiClient;

public abstract class BasePendingResult {
    private final List<u_2> listeners = new ArrayList<>();
    private Status result;

    protected BasePendingResult(ApiClient client) {
    }

    /** Sets the result and tells every listener added so far. */
    public final void u(Status result) {
        this.result = result;
        for (u_2 listener : listeners) {
            listener.onComplete(result);
        }
        listeners.clear();
    }

    /** The result a failed call ends with. */
    public abstract Status r(Status status);

    /** Adds a listener; told at once when the result is already there. */
    public final void q(u_2 listener) {
        if (result != null) {
            listener.onComplete(result);
        } else {
            listeners.add(listener);
        }
    }
}
