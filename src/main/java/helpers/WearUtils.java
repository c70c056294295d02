package helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app runs on a watch. */
public class WearUtils {
    public static boolean isWear(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
}
