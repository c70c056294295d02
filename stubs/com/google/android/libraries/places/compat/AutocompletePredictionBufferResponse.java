// Stand-in for the Places compatibility library's AutocompletePredictionBufferResponse: a data
// buffer of predictions.
package com.google.android.libraries.places.compat;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class AutocompletePredictionBufferResponse extends DataBuffer<AutocompletePrediction> {
    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        super(predictions);
    }
}
