package helpers;

import android.content.Context;

import utils.DisplayUtils;

/** Two panes (list beside map) on tablets. */
public class ScreenHelper {
    public static boolean isTwoPane(Context context) {
        return DisplayUtils.isTablet(context);
    }
}
