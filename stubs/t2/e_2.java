// Stand-in for Mobile Ads' ad size (obfuscated name kept): here only the 320x50 dp banner.
package t2;

import android.content.Context;
import android.util.TypedValue;

public final class e_2 {
    /** The 320x50 banner. */
    public static final e_2 n = new e_2(50);

    private final int heightDp;

    private e_2(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The height in pixels for the context's display. */
    public int a(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics()));
    }
}
