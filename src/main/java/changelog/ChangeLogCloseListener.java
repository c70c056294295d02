/*
 * Dialog button handler that records the current version as seen before dismissing, so the
 * changelog is not shown again for this version.
 */
package changelog;

import android.content.DialogInterface;

/** Closing the changelog dialog stores this version as seen. */
public class ChangeLogCloseListener implements DialogInterface.OnClickListener {
    public final ChangeLog changeLog;

    public ChangeLogCloseListener(ChangeLog changeLog) {
        this.changeLog = changeLog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        changeLog.updateVersionInPreferences();
        dialog.dismiss();
    }
}
