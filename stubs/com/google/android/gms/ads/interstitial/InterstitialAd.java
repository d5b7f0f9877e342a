// Stand-in for Google Mobile Ads' InterstitialAd: no ad service runs here; a load hands back an ad that shows nothing.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /** Hands a new ad to the callback on the main looper, as a finished load would. */
    public static void load(Context context, String adUnitId, AdRequest request,
            AdLoadCallback<InterstitialAd> loadCallback) {
        // Always succeeds here, unlike a real load, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }
}
