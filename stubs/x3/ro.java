// Stand-in for a Mobile Ads internal class (obfuscated name kept): the flags.
package x3;

import android.content.Context;

public final class ro {
    public static final mo<Boolean> i3 = new mo<>(true); // start-up available

    public static void a(Context context) {
    }
}
