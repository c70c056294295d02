package utils;

import android.content.Context;

/** Screen measures. */
public class DisplayUtils {
    /** Screens at least this wide (dp, smallest width) are tablets. */
    public static final int TABLET_MIN_WIDTH_DP = 600;

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }
}
