// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static ICameraUpdateFactoryDelegate c() {
        return latLng -> new CameraUpdate(latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    // the zoom whose 360/2^zoom degrees cover the larger span, at most 21; padding is ignored
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        double span = Math.max(b.northeast.latitude - b.southwest.latitude, b.northeast.longitude - b.southwest.longitude);
        return new CameraUpdate(b.getCenter(), (float) Math.min(21, Math.log(360 / span) / Math.log(2)));
    }
}
