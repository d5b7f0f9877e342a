/*
 * Reacts to full-screen ad events for two kinds of owner, chosen by index. With index 0 the target
 * is an AppOpenManager: its shared isShowingAd flag is raised when the ad shows and lowered on
 * dismissal, and then the spent ad is dropped and a new one requested. Any other index treats the
 * target as an AdDisplayState: its helper's interstitialAd is cleared once shown, and on dismissal
 * the close listener is notified and a replacement is loaded.
 */
package app.measure.ui;

import android.util.Log;

import app.ads.AdCloseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.milalor.measuredistancemappro.AppOpenManager;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    /**
     * Cast to AppOpenManager or AdDisplayState according to index, so the two must be passed as a
     * matching pair or the casts fail.
     */
    public final Object target;
    public final int index;

    public AppOpenAdCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }
    @Override
    public void onAdClicked() {
        switch (index) {
            case 1:
                super.onAdClicked();
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (index) {
            case 0: {
                AppOpenManager manager = (AppOpenManager) target;
                manager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                manager.loadAd();
                break;
            }
            default: {
                Log.d("TAG", "The ad was dismissed.");
                AdDisplayState state = (AdDisplayState) target;
                AdCloseListener listener = state.helper.closeListener;
                // The listener is optional; the reload below still runs when none is set.
                if (listener != null) {
                    listener.onAdClosed();
                }
                state.helper.loadAd(state.context);
                break;
            }
        }
    }

    private void logAdError(AdError adError) {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (index) {
            case 0:
                break;
            default: {
                Log.d("TAG", "The ad failed to show.");
                break;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (index) {
            case 0:
                AppOpenManager.isShowingAd = true;
                break;
            default: {
                AdDisplayState state = (AdDisplayState) target;
                state.helper.interstitialAd = null;
                Log.d("TAG", "The ad was shown.");
                break;
            }
        }
    }
}
