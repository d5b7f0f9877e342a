// Stand-in for Play services' Preconditions: argument checks that throw on a bad value.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class y {
    public static <T> T g(T reference, Object message) {
        return Objects.requireNonNull(reference, String.valueOf(message));
    }

    public static <T> T f(T reference) {
        return Objects.requireNonNull(reference, "null reference");
    }

    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
