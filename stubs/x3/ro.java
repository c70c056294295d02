// Stand-in for a Mobile Ads internal class (obfuscated name kept): the configuration flags.
package x3;

import android.content.Context;

public final class ro {
    /** Start-up functionality available: true. */
    public static final mo<Boolean> i3 = new mo<>(true);

    private ro() {
    }

    /** Loads the flags for the context; they are fixed here. */
    public static void a(Context context) {
    }
}
