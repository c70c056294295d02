// Stand-in for Google Play services' availability check: Play services is always available here
// (the location service is the host's own), so there is never an error for the user to resolve.
package k3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class f_2 {

    /** The shared instance. */
    public static final f_2 d = new f_2();

    private f_2() {
    }

    /** Availability for the given minimum version: 0, available. */
    public int c(Context context, int minVersion) {
        return 0;
    }

    /** Whether the user can resolve the error code: no code is resolvable here. */
    public boolean f(int errorCode) {
        return false;
    }

    /** A dialog that tells the user about the error code; null for 0 (nothing to tell). */
    public Dialog d(Activity activity, int errorCode, int requestCode) {
        if (errorCode == 0) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
