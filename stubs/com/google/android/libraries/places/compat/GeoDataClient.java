// Stand-in for the Places compatibility library's GeoDataClient: autocomplete predictions from the
// app's data server (setting "server_url"), GET <server>/autocomplete?q=<query>[&country=<code>],
// answered with one place name per line.
package com.google.android.libraries.places.compat;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GeoDataClient {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "GeoDataClient");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    GeoDataClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Asks the data server on a background thread. The task fails when the setting is empty, on an
     * I/O error or on an answer other than 200. The server takes no bounds, so bounds are not sent.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "");
        BACKGROUND.execute(() -> {
            try {
                source.setResult(new AutocompletePredictionBufferResponse(fetch(server, query, filter)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static List<AutocompletePrediction> fetch(String server, String query, AutocompleteFilter filter) throws IOException {
        if (server.isEmpty()) {
            throw new IOException("no server_url set");
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String address = server + "/autocomplete?q=" + URLEncoder.encode(query, "UTF-8");
        if (filter != null && filter.country != null) {
            address += "&country=" + URLEncoder.encode(filter.country, "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty()) {
                        predictions.add(new AutocompletePrediction(line, query));
                    }
                }
            }
            return predictions;
        } finally {
            connection.disconnect();
        }
    }
}
