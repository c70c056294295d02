/*
 * Static drawing and camera helpers for a GoogleMap that read the shared LocationState. The
 * boundary polygon and location circle are kept in static fields so that update can remove them
 * later; calling drawBoundary or drawOverlay without update first overwrites the field and leaves
 * the earlier shape on the map with no handle to it. All camera changes go through applyCamera,
 * where mode 2 animates and any other mode jumps.
 */
package helpers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import data.Poi;
import icons.IconCache;
import location.LocationBucket;
import model.LocationState;
import utils.DisplayUtils;

import java.util.List;

/**
 * What the map fragment draws: markers, the boundary of the searched area, the overlay of the
 * search location, and camera moves (mode 2 animates, any other mode moves at once).
 */
public class MapHelper {
    public static final float DEFAULT_ZOOM = 15;
    /**
     * Static fields hold one boundary and one overlay at a time for every map that uses this
     * class.
     */
    private static Polygon boundary;
    private static Circle overlay;

    /**
     * Jumps (mode 1) to the location at the default zoom when one exists; otherwise the camera
     * stays where the map put it.
     */
    public static void initMap(GoogleMap googleMap, Context context) {
        if (LocationState.getInstance().hasLocation()) {
            moveTo(1, googleMap, LocationState.getInstance().getCenter());
        }
    }

    /** Removes the boundary and overlay drawn before, which are then drawn anew. */
    public static void update(GoogleMap googleMap) {
        if (boundary != null) {
            boundary.remove();
            boundary = null;
        }
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }

    public static void drawBoundary(GoogleMap googleMap, int strokeWidthDp, Context context) {
        LocationState state = LocationState.getInstance();
        // Uses the bucket of the current mode, so each mode shows its own fetched area; a bucket
        // without an area draws nothing and leaves boundary null.
        LocationBucket bucket = state.getBucket(state.currentLocation.mode);
        if (bucket.area != null) {
            LatLngBounds area = bucket.area;
            // The corners go SW, SE, NE, NW and the map closes the polygon back to SW; the stroke
            // width is converted from dp to pixels.
            boundary = googleMap.addPolygon(new PolygonOptions()
                    .add(area.southwest, new LatLng(area.southwest.latitude, area.northeast.longitude),
                            area.northeast, new LatLng(area.northeast.latitude, area.southwest.longitude))
                    .strokeWidth(DisplayUtils.dpToPx(context, strokeWidthDp))
                    .strokeColor(0xFF3F51B5));
        }
    }

    public static void drawOverlay(GoogleMap googleMap, Context context) {
        LocationState state = LocationState.getInstance();
        if (state.hasLocation()) {
            // The radius is the getAccuracy value but never below 20, so a very precise fix still
            // gets a visible circle; e.g. 5 gives 20 and 35 gives 35.
            overlay = googleMap.addCircle(new CircleOptions()
                    .center(state.getCenter())
                    .radius(Math.max(state.getLocation().getAccuracy(), 20))
                    .strokeColor(0xFFFF4081)
                    .fillColor(0x40FF4081));
        }
    }

    /** Frames center and pois, padding pixels from the edges (at most a quarter of the view). */
    public static void zoomToPois(int mode, GoogleMap googleMap, View view, LatLng center, List<Poi> pois, int padding) {
        // The centre is always included, so an empty POI list yields bounds around that single
        // point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(center);
        for (Poi poi : pois) {
            builder.include(poi.location.toLatLng());
        }
        // Capping the padding at a quarter of the shorter side leaves at least half of it for the
        // bounds; e.g. padding 300 on a 400-pixel-wide view becomes 100. A view not laid out yet
        // (size 0) gets the padding unchanged.
        int size = Math.min(view.getWidth(), view.getHeight());
        applyCamera(mode, googleMap, CameraUpdateFactory.newLatLngBounds(builder.build(),
                size > 0 ? Math.min(padding, size / 4) : padding));
    }

    public static void moveTo(int mode, GoogleMap googleMap, LatLng center) {
        applyCamera(mode, googleMap, CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM));
    }

    public static void applyCamera(int mode, GoogleMap googleMap, CameraUpdate update) {
        if (mode == 2) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    public static Marker addMarker(GoogleMap googleMap, Poi poi) {
        // The snippet is the distance as Float.toString gives it, e.g. "123.4"; the icon comes
        // from the shared cache by category.
        return googleMap.addMarker(new MarkerOptions()
                .position(poi.location.toLatLng())
                .title(poi.title)
                .snippet(poi.location.distance.toString())
                .icon(IconCache.getInstance().getIcon(poi).toBitmapDescriptor()));
    }
}
