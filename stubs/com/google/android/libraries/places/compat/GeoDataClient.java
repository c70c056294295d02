// Stand-in for Places compat's GeoDataClient: one prediction per line of the app's data server's /autocomplete?q=<query>.
package com.google.android.libraries.places.compat;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;

import util.AppInfo;

/**
 * Bounds and filter are ignored; each call starts its own thread, and any exception completes the
 * task exceptionally.
 */
public final class GeoDataClient {
    private final Context context;

    GeoDataClient(Context context) {
        this.context = context;
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        Task<AutocompletePredictionBufferResponse> task = new Task<>();
        new Thread(() -> {
            try {
                AutocompletePredictionBufferResponse predictions = new AutocompletePredictionBufferResponse();
                for (String line : AppInfo.request(context, "/autocomplete?q=" + Uri.encode(query), null).split("\\R")) {
                    if (!line.isEmpty()) {
                        predictions.add(new AutocompletePrediction(line));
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
