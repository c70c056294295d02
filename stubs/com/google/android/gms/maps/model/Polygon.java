// Stand-in for Google Maps' Polygon: a polygon held in the in-memory map's collection of polygons.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final Collection<Polygon> map;

    /** @param map the map's polygons, which remove() leaves */
    public Polygon(List<LatLng> points, Collection<Polygon> map) {
        this.points = new ArrayList<>(points);
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
