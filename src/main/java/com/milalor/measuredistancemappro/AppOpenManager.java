/*
 * Keeps a loaded app-open ad and shows it when the process comes back to the foreground. The
 * constructor registers for activity callbacks, which keep currentActivity pointing at the last
 * started or resumed activity. It also registers for process lifecycle events, which reach
 * onStart. onStart shows the cached ad over currentActivity when one is held and isShowingAd is
 * false; otherwise it calls loadAd, which passes the result to an AppOpenLoadCallback that holds
 * this manager.
 */
package com.milalor.measuredistancemappro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.milalor.measuredistancemappro.utilscofg.MyApp;

import app.measure.ui.AppOpenAdCallback;
import app.measure.ui.AppOpenLoadCallback;

public class AppOpenManager implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public final MyApp application;
    public Activity currentActivity;

    /**
     * Static, so one value is shared by all instances; onStart reads it so that it does not show
     * an ad while one is already showing.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this, 0);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is whichever activity started or resumed last, and it is null after
            // any activity is destroyed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // This branch also runs when an ad is held but isShowingAd is true. In that case
            // loadAd returns at once because appOpenAd is not null.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Load an ad.
     */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            // While an ad is cached, no new request is made, so a held ad is not replaced by a
            // newer one.
            return;
        }

        loadCallback =
                new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this.application, "ca-app-pub-0000000000000000/0000000000",
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, not only when it is the one
        // currently stored.
        currentActivity = null;
    }

}
