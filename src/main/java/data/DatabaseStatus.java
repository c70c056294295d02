package data;

import android.content.Context;

/** The local POI database: a SQLite file, present once it has been downloaded whole. */
public class DatabaseStatus {
    public static final String DATABASE_NAME = "pois.db";

    public static boolean isAvailable(Context context) {
        return context.getDatabasePath(DATABASE_NAME).exists();
    }
}
