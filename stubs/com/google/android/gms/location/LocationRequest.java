// Stand-in for Google Play services' LocationRequest: the update interval (e), the fastest
// interval (f) and whether f was set explicitly (g). The location stand-in serves every request
// from the host's GPS provider at interval e, so high accuracy is the one priority it accepts.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 1;

    /** Wanted interval between updates, in milliseconds. */
    public long e = 60_000L;
    /** Fastest interval the receiver accepts, in milliseconds. */
    public long f = 10_000L;
    /** Whether f was set explicitly (otherwise callers derive it from e). */
    public boolean g;

    /** Checks an interval in milliseconds; throws IllegalArgumentException when it is negative. */
    public static void f(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    /** Sets the priority: PRIORITY_HIGH_ACCURACY, what the GPS provider gives; others throw IllegalArgumentException. */
    public void b(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY) {
            throw new IllegalArgumentException("unsupported priority: " + priority);
        }
    }
}
