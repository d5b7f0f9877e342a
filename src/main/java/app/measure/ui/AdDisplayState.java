/*
 * Bundles the helper and a context in two final fields set once at construction; it has no
 * behaviour of its own.
 */
package app.measure.ui;

import android.content.Context;

import app.ads.InterstitialAdHelper;

/** An interstitial being shown: its helper and the context that loads the next one. */
public final class AdDisplayState {
    public final InterstitialAdHelper helper;
    public final Context context;

    public AdDisplayState(InterstitialAdHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }
}
