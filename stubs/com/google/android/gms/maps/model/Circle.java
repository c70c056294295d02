// Stand-in for Google Maps' Circle: not kept.
package com.google.android.gms.maps.model;

public final class Circle {
    public void remove() {
    }
}
