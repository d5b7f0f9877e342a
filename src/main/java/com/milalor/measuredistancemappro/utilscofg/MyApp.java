/*
 * Creates an AppOpenManager with this Application when the process starts.
 */
package com.milalor.measuredistancemappro.utilscofg;

import android.app.Application;

import com.milalor.measuredistancemappro.AppOpenManager;

/** The application class named in the manifest. */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
