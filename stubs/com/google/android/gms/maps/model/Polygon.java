// Stand-in for Google Maps' Polygon: a shape of the in-memory map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Object> map;

    public Polygon(List<Object> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
