// Stand-in for Google Maps' Circle: a shape of the in-memory map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> map;

    public Circle(List<Object> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
