// Stand-in for Google Maps' Circle: a circle held in the in-memory map's collection of circles.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final Collection<Circle> map;

    /** @param map the map's circles, which remove() leaves */
    public Circle(LatLng center, double radius, Collection<Circle> map) {
        this.center = center;
        this.radius = radius;
        this.map = map;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.remove(this);
    }
}
