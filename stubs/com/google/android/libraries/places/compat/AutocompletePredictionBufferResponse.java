// Stand-in for Places compat's AutocompletePredictionBufferResponse.
package com.google.android.libraries.places.compat;

import com.google.android.gms.common.data.DataBuffer;

public final class AutocompletePredictionBufferResponse extends DataBuffer<AutocompletePrediction> {
}
