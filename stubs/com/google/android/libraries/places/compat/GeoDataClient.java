// Stand-in for Places compat's GeoDataClient: one prediction per line of GET <server_url>/autocomplete?q=<query>.
package com.google.android.libraries.places.compat;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class GeoDataClient {
    private final Context context;

    GeoDataClient(Context context) {
        this.context = context;
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        Task<AutocompletePredictionBufferResponse> task = new Task<>();
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "").replaceAll("/+$", "");
        new Thread(() -> {
            try {
                URLConnection connection = new URL(server + "/autocomplete?q=" + URLEncoder.encode(query, "UTF-8")).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                AutocompletePredictionBufferResponse predictions = new AutocompletePredictionBufferResponse();
                try (InputStream in = connection.getInputStream()) {
                    for (String line : new String(in.readAllBytes(), "UTF-8").split("\\R")) {
                        if (!line.isEmpty()) {
                            predictions.add(new AutocompletePrediction(line));
                        }
                    }
                }
                task.complete(predictions);
            } catch (Exception e) {
                task.completeExceptionally(e);
            }
        }).start();
        return task;
    }
}
