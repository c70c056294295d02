/*
 * Shows an alert dialog and returns it. The title and message are string resource ids, and the
 * single OK button only closes the dialog.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;

import de.alratia.toiletlocator.R;

/** Plain message dialogs. */
public class DialogHelper {
    public static AlertDialog showDialog(Context context, int title, int message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
