// Stand-in for Google Maps' GoogleMap: an in-memory map (camera, markers, polygons, circles,
// listeners), nothing is drawn.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    private OnMapLongClickListener longClickListener;

    public final IGoogleMapDelegate a = new IGoogleMapDelegate() {
        @Override
        public CameraPosition U2() {
            return camera;
        }

        @Override
        public void z3(IObjectWrapper cameraUpdate) {
            camera = ObjectWrapper.<CameraUpdate>unwrap(cameraUpdate).applyTo(camera);
        }

        @Override
        public void clear() {
            markers.clear();
            polygons.clear();
            circles.clear();
        }
    };

    public UiSettings a() {
        return uiSettings;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void b(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        b(listener);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(new MarkerState(options));
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options.getPoints(), polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options.getCenter(), options.getRadius(), circles);
        circles.add(circle);
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        try {
            a.z3(ObjectWrapper.wrap(update));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Moves the camera at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        try {
            return a.U2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void clear() {
        try {
            a.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Accepted and not kept: nothing is drawn. */
    public void setMapType(int type) {
    }

    /** The markers on the map, in the order added (removed and cleared ones are gone). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    private final class MarkerState implements IMarkerDelegate {
        private final LatLng position;
        private final String title;
        private String snippet;

        MarkerState(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
        }

        @Override
        public LatLng zzg() {
            return position;
        }

        @Override
        public String b() {
            return title;
        }

        @Override
        public String c() {
            return snippet;
        }

        /** Icons are not kept: nothing is drawn. */
        @Override
        public void O3(IObjectWrapper icon) {
        }

        @Override
        public void p3(String snippet) {
            this.snippet = snippet;
        }

        @Override
        public void zzd() {
            markers.removeIf(marker -> marker.a == this);
        }
    }
}
