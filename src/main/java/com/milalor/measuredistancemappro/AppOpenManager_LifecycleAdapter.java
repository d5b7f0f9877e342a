/*
 * Routes process lifecycle events to AppOpenManager. The GeneratedAdapter entry point forwards to
 * an overload with no logger, and only an ON_START event with onAny false reaches owner.onStart.
 * When a logger is passed, its calledMethods map records bit 1 for "onStart", so a repeat call
 * with the same logger returns before onStart runs.
 */
package com.milalor.measuredistancemappro;

import events.MapEventListener;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import java.util.HashMap;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        // Passes null as the logger, so the map check is skipped and onStart runs on every
        // ON_START.
        callMethods(event, onAny, null);
    }

    public final void callMethods(Lifecycle.Event event, boolean onAny, MapEventListener logger) {
        boolean hasLogger = logger != null;
        if (!onAny && event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call so onStart runs only once per logger
                HashMap hashMap = logger.calledMethods;
                Integer num = (Integer) hashMap.get("onStart");
                int flags = num != null ? num.intValue() : 0;
                boolean alreadyCalled = (flags & 1) != 0;
                hashMap.put("onStart", Integer.valueOf(flags | 1));
                if (alreadyCalled) {
                    return;
                }
            }
            this.owner.onStart();
        }
    }
}
