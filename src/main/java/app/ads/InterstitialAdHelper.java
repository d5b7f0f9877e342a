/*
 * loadAd starts an asynchronous load and stores the ad in interstitialAd when it arrives. Until
 * then, or if loading fails, the field keeps its previous value, which may be null.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the next interstitial ad and the listener told when one is closed. */
public class InterstitialAdHelper {
    public AdCloseListener closeListener;
    public InterstitialAd interstitialAd;

    public void loadAd(Context context) {
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Each successful load replaces any ad held before.
                        interstitialAd = ad;
                    }
                });
    }
}
