/*
 * Drives the app-open ad flow through the process lifecycle. The app starts from its launcher, and
 * then the launch activity goes to the background and back twice while the test checks the static
 * isShowingAd flag as each ad shows and is dismissed. FreshApp clears the process lifecycle before
 * MyApp sets up its own observers, because that lifecycle belongs to the whole process and
 * outlives each test's application.
 */
package com.milalor.measuredistancemappro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.milalor.measuredistancemappro.utilscofg.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppOpenManagerTest.FreshApp.class)
public class AppOpenManagerTest {

    /** MyApp on a process lifecycle cleared of the managers that earlier tests' apps added to it. */
    public static class FreshApp extends MyApp {
        @Override
        public void onCreate() {
            // ProcessLifecycleOwner exists once per process, so in a shared test JVM it still
            // holds observers from earlier applications; walking its registry down and back up
            // resets it.
            LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            registry.setCurrentState(Lifecycle.State.CREATED);
            registry.setCurrentState(Lifecycle.State.DESTROYED); // a destroyed registry drops its observers
            registry.setCurrentState(Lifecycle.State.INITIALIZED);
            // MyApp's own setup runs after the reset, so its observers are the only ones
            // registered.
            super.onCreate();
        }
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running every task that is posted or
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void foregroundShowsLoadedAdAndReloadsAfterDismissal() {
        // Runs the manifest's androidx.startup initializers, which set up the process lifecycle
        // the way a device start does.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // No ad is loaded at the first start: none shows, a load starts.
        assertFalse(AppOpenManager.isShowingAd);
        idle();
        for (int i = 0; i < 2; i++) { // to the background and back: the loaded, then the reloaded ad shows
            launcher.pause().stop();
            idle();
            launcher.restart();
            // Restarting brings the app back to the foreground, and the ad that loaded during the
            // previous idle is shown.
            assertTrue(AppOpenManager.isShowingAd);
            idle(); // the stand-in ad is dismissed; the next one loads
            assertFalse(AppOpenManager.isShowingAd);
            launcher.resume();
        }
        launcher.pause().stop(); // the process lifecycle is left stopped for later tests
        idle();
    }
}
