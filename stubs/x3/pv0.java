// Stand-in for a Mobile Ads internal class (obfuscated name kept): an initialiser that does nothing.
package x3;

import android.content.Context;

public final class pv0 {
    public static pv0 f;

    public pv0(Object sizeOrSettings) {
    }

    public void b(Context context, String appId) {
    }
}
