package data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.alratia.toiletlocator.R;

import java.util.Arrays;

/** Stored time of the last database update, and the stored category filter. */
public class LastUpdateStore {
    /** Number of POI categories (the filter dialog's entries). */
    public static final int CATEGORY_COUNT = 15;

    public static long getLastUpdateTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(context.getString(R.string.last_update_key), 0L);
    }

    public static void setLastUpdateTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(context.getString(R.string.last_update_key), time).apply();
    }

    /** The categories that the filter lets through, by filter index; all of them until one is stored. */
    public static boolean[] loadFilter(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.filter_key);
        boolean[] selected = new boolean[CATEGORY_COUNT];
        Arrays.fill(selected, true);
        int size = Math.min(preferences.getInt(key + "_size", CATEGORY_COUNT), CATEGORY_COUNT);
        for (int i = 0; i < size; i++) {
            selected[i] = preferences.getBoolean(key + "_" + i, true);
        }
        return selected;
    }
}
