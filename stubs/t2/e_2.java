// Stand-in for Mobile Ads' ad size (obfuscated name kept): the 320x50 dp banner.
package t2;

import android.content.Context;

public final class e_2 {
    public static final e_2 n = new e_2();

    public int a(Context context) { // height in pixels
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
