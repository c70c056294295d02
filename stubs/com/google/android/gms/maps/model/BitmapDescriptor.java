// Stand-in for Google Maps' BitmapDescriptor: a marker icon, held as a wrapped Bitmap or hue.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
    public final IObjectWrapper a;

    public BitmapDescriptor(IObjectWrapper a) {
        this.a = a;
    }
}
