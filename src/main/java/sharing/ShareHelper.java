/*
 * Builds a plain-text send intent, without starting it, whose subject is the app name and whose
 * text is the share string with that name filled in.
 */
package sharing;

import android.content.Context;
import android.content.Intent;

import de.alratia.toiletlocator.R;

/** The intent that shares the app. */
public class ShareHelper {
    public static Intent createShareIntent(Context context) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name)));
    }
}
