// Stand-in for Google Mobile Ads' LoadAdError: the stand-in loads never fail, so it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
