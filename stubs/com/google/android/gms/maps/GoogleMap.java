// Stand-in for Google Maps' GoogleMap: an in-memory map (camera, markers, shapes, listener), nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google Maps, animateCamera jumps straight to the update just as moveCamera does, and
 * setMapType is ignored, so no map type is kept.
 */
public final class GoogleMap implements IGoogleMapDelegate {
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public final IGoogleMapDelegate a = this;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> shapes = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    OnMapLongClickListener longClickListener;

    public CameraPosition U2() {
        return camera;
    }

    public void z3(IObjectWrapper update) {
        CameraUpdate u = (CameraUpdate) update;
        camera = new CameraPosition(u.target, Float.isNaN(u.zoom) ? camera.zoom : u.zoom);
    }

    public void clear() {
        markers.clear();
        shapes.clear();
    }

    public UiSettings a() {
        return new UiSettings();
    }

    public void b(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(shapes);
        shapes.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(shapes);
        shapes.add(circle);
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        z3(update);
    }

    public void animateCamera(CameraUpdate update) {
        z3(update);
    }

    public void setMapType(int type) {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Object> getShapes() {
        return new ArrayList<>(shapes);
    }
}
