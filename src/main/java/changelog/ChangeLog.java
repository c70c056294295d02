package changelog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import de.alratia.toiletlocator.R;

import util.AppInfo;

/**
 * The version whose changes the user last saw (lastVersion, empty before the first run) and this
 * version. The first run stores this version at once, so that only later updates show changes.
 */
public class ChangeLog {
    public final Context context;
    public final String lastVersion;
    public final String thisVersion;

    public ChangeLog(Context context) {
        this.context = context;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        lastVersion = preferences.getString(context.getString(R.string.changelog_version_key), "");
        thisVersion = AppInfo.getVersionName(context);
        if (lastVersion.isEmpty()) {
            updateVersionInPreferences();
        }
    }

    public void updateVersionInPreferences() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.changelog_version_key), thisVersion).apply();
    }

    public View getView() {
        TextView text = new TextView(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.changelog_text);
        ScrollView view = new ScrollView(context);
        view.addView(text);
        return view;
    }
}
