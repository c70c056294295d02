// Stand-in for Google Maps' Marker: a marker of the in-memory map.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IMarkerDelegate;

import java.util.List;

/**
 * O3 ignores the icon, so a marker keeps none; zzd only drops it from its map's marker list.
 */
public final class Marker implements IMarkerDelegate {
    public final IMarkerDelegate a = this;
    private final LatLng position;
    private final String title;
    private String snippet;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng zzg() {
        return position;
    }

    public String b() {
        return title;
    }

    public String c() {
        return snippet;
    }

    public void O3(IObjectWrapper icon) {
    }

    public void p3(String snippet) {
        this.snippet = snippet;
    }

    public void zzd() {
        map.remove(this);
    }
}
