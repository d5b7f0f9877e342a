package com.milalor.measuredistancemappro.utilscofg;

import android.app.Application;

/** The application class named in the manifest. */
public class MyApp extends Application {
}
