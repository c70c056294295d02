// Stand-in for Google Maps' Polygon: not kept.
package com.google.android.gms.maps.model;

public final class Polygon {
    public void remove() {
    }
}
