// Stand-in for the Play services internal precondition helper: f is checkNotNull.
package com.google.android.gms.common.internal;

public final class y {
    public static <T> T f(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
