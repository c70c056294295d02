// Stand-in for Google Play services' Preconditions.
package com.google.android.gms.common.internal;

/**
 * Both checks throw at once with String.valueOf(message) as the text.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
