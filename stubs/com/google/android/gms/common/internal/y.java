// Stand-in for Play services' Preconditions: argument checks that throw on a bad value.
package com.google.android.gms.common.internal;

public final class y {
    public static <T> T g(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T f(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
