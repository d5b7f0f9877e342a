/*
 * Receives the result of an app-open ad load and hands a loaded ad to the manager that requested
 * it.
 */
package app.measure.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.milalor.measuredistancemappro.AppOpenManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Does nothing, so the manager's appOpenAd keeps whatever value it already had.
     */
    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
    }
}
