// Stand-in for Mobile Ads' internal log helper (obfuscated name kept): logs via android.util.Log.
package p;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "Ads";

    private a_2() {
    }

    public static void m(String message) {
        Log.i(TAG, message);
    }

    public static void q(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
