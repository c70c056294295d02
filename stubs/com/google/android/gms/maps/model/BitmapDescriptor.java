// Stand-in for Google Maps' BitmapDescriptor: a marker icon, not kept.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
    public IObjectWrapper a;
}
