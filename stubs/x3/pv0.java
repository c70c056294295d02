// Stand-in for a Mobile Ads internal class (obfuscated name kept): a process-wide initialiser that
// AppMainActivity creates and starts; it does nothing.
package x3;

import android.content.Context;

import com.google.android.gms.internal.ads.l0_2;

public final class pv0 {
    /** The process-wide instance, created by the caller. */
    public static pv0 f;

    /** @param size ignored */
    public pv0(int size) {
    }

    /** @param settings ignored */
    public pv0(l0_2 settings) {
    }

    /** Starts for the context; nothing to start here. */
    public void b(Context context, String appId) {
    }
}
