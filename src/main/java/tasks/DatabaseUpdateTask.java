package tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import data.DatabaseStatus;
import data.LastUpdateStore;
import data.PermissionState;
import logging.AppLogger;
import model.LocationState;
import util.AppInfo;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the POI data from the data server into a new local SQLite database, which replaces the
 * old one only when complete, and records the time of the update. With a fetch mode, the POIs of
 * that mode are fetched afterwards (or its fetch fails when there is still no database).
 */
public class DatabaseUpdateTask extends AsyncTask<Void, Void, Boolean> {
    /** The task that runs now, if any; a new one cancels it first. */
    public static DatabaseUpdateTask runningTask;

    public final Context context;
    public final int attempts;
    public final PermissionState fetchMode;

    public DatabaseUpdateTask(Context context, int attempts, PermissionState fetchMode) {
        this.context = context.getApplicationContext();
        this.attempts = attempts;
        this.fetchMode = fetchMode;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        for (int attempt = 0; attempt < attempts && !isCancelled(); attempt++) {
            try {
                importPois(AppInfo.request(context, "/pois", null));
                return true;
            } catch (IOException | RuntimeException e) {
                AppLogger.getInstance().log(e);
            }
        }
        return false;
    }

    private void importPois(String csv) throws IOException {
        File target = context.getDatabasePath(DatabaseStatus.DATABASE_NAME);
        File temp = new File(target.getPath() + ".new");
        target.getParentFile().mkdirs();
        temp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
        try {
            db.execSQL("CREATE TABLE poi (id INTEGER PRIMARY KEY, lat REAL, lon REAL, category TEXT, name TEXT, address TEXT)");
            db.execSQL("CREATE INDEX poi_position ON poi (lat, lon)");
            db.beginTransaction();
            String[] lines = csv.split("\r?\n");
            // the first line names the columns: id;lat;lon;category;name;address
            for (int i = 1; i < lines.length; i++) {
                String[] fields = lines[i].split(";", -1);
                if (fields.length < 6) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("id", Long.parseLong(fields[0].trim()));
                values.put("lat", Double.parseDouble(fields[1]));
                values.put("lon", Double.parseDouble(fields[2]));
                values.put("category", fields[3]);
                values.put("name", fields[4]);
                values.put("address", fields[5]);
                db.insertOrThrow("poi", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            db.close();
        }
        if (isCancelled() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Database not replaced");
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (runningTask == this) {
            runningTask = null;
        }
        if (success) {
            LastUpdateStore.setLastUpdateTime(context, System.currentTimeMillis());
        }
        if (fetchMode != null) {
            if (DatabaseStatus.isAvailable(context)) {
                LocationState.getInstance().fetchData(fetchMode);
            } else {
                LocationState.getInstance().fetchFailed(fetchMode);
            }
        }
    }
}
