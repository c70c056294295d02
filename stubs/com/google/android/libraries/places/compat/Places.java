// Stand-in for Places compat's Places.
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
