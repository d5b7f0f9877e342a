/*
 * The executor posts each task to the main thread's Handler, so listeners always run later on the
 * UI thread.
 */
package location.settings;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors for location task listeners.
 */
public final class LocationSettings {
    public static final Executor mainThreadExecutor = new Handler(Looper.getMainLooper())::post;
}
