// Stand-in for Mobile Ads' internal log helper (obfuscated name kept).
package p;

import android.util.Log;

public final class a_2 {
    public static void m(String message) {
        Log.i("Ads", message);
    }

    public static void q(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
