// Stand-in for Google Mobile Ads' internal tagged logger: writes to Android's log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzez {
    public static void zzf(String tag, String message) {
        Log.i(tag, message);
    }
}
