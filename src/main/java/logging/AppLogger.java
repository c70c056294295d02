/*
 * Keeps one shared logger that writes exceptions and messages to the Android log at warning level,
 * always under the same tag.
 */
package logging;

import android.util.Log;

/** The app's log. */
public class AppLogger {
    private static final String TAG = "OsmLocator";
    private static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public void log(String message) {
        Log.w(TAG, message);
    }
}
