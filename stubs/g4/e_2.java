// Stand-in for Google Play services' location services: the location API (a) and last location (b).
package g4;

import com.google.android.gms.common.api.Api;

import b4.n0_2;

public final class e_2 {

    /** The location API; its client needs no sign-in. */
    public static final Api<Void> a = new Api<Void>("location",
            (context, looper, settings, options, callbacks, failedListener) -> () -> false);

    public static final n0_2 b = new n0_2();
}
