/*
 * Turns a free-text address into a LocationEvent on a background thread by asking the server's
 * "/geocode" endpoint. The result, or null on any failure, is handed to the listener on the main
 * thread in onPostExecute.
 */
package geocoding;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import logging.AppLogger;
import model.LocationEvent;
import util.AppInfo;

import java.io.IOException;

/** Finds the location of an address text through the data server's geocoding. */
public class GeoCodingTask extends AsyncTask<Void, Void, LocationEvent> {
    public final Context context;
    public final String address;
    public final MapModelListener listener;

    public GeoCodingTask(Context context, String address, MapModelListener listener) {
        // The application context is kept, so a task that outlives its activity does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
        this.address = address;
        this.listener = listener;
    }

    @Override
    protected LocationEvent doInBackground(Void... params) {
        try {
            // answer: "lat;lon;display name"
            String[] fields = AppInfo.request(context, "/geocode?q=" + Uri.encode(address), null).trim().split(";", 3);
            Location location = new Location("geocoding");
            location.setLatitude(Double.parseDouble(fields[0]));
            location.setLongitude(Double.parseDouble(fields[1]));
            // Without a third field the typed address serves as the name; the split limit of 3
            // keeps any ';' inside the name, e.g. "52.5;13.4;A;B" gives the name "A;B".
            return new LocationEvent(location, fields.length > 2 ? fields[2] : address);
        } catch (IOException | RuntimeException e) {
            AppLogger.getInstance().log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(LocationEvent result) {
        listener.onGeoCodingFinished(result);
    }
}
