// Stand-in for Google Play services' LocationRequest: interval (e), fastest interval (f), f set (g).
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 1;

    public long e;
    public long f;
    public boolean g;

    /** Interval check; every interval is accepted here. */
    public static void f(long millis) {
    }

    /** Sets the priority; the GPS provider always gives high accuracy. */
    public void b(int priority) {
    }
}
