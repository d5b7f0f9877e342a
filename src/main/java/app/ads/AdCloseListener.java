/*
 * A single callback; InterstitialAdHelper keeps one in its closeListener field.
 */
package app.ads;

/** Told when an interstitial ad is closed. */
public interface AdCloseListener {
    void onAdClosed();
}
