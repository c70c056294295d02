package app.poi;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.alratia.toiletlocator.R;

import data.ChangeType;
import data.LocationSource;
import data.LocationUpdateStatus;
import data.PermissionState;
import data.Poi;
import helpers.MapHelper;
import icons.IconCache;
import model.LocationState;
import model.ModelObserver;
import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Keeps one marker per POI of the model and uses the same location state codes as PoiListFragment.
 */
public class PoiMapFragment extends BaseMapFragment implements ModelObserver {

    // markers currently displayed on the map
    public final ArrayList<Marker> markers = new ArrayList<>();

    /**
     * 1 means no update yet, 2 means no location, 3 means a location without POIs, and 4 means
     * POIs are shown. Restored in onCreate.
     */
    public LocationUpdateStatus locationStatus = new LocationUpdateStatus(null, 1);

    /**
     * Handle changes of the model.
     *
     * This re-draws the markers.
     */
    @Override
    public void onModelChanged(ChangeType changeType) {
        updateMap();
    }

    @Override
    public void onFetchFinished(PermissionState permissionState) {
        // nothing to do on the map
    }

    @Override
    public void onFetchStarted() {
        // nothing to do on the map
    }

    @Override
    public void onOrientationChanged(float orientationInDegrees) {
        // nothing to do on the map
    }

    @Override
    public int getMapType() {
        return 1;
    }

    @Override
    public void setUpMap()
    {
        // now that the map is loaded, set it up
        MapHelper.initMap(googleMap, getContext());

        googleMap.b(LocationState.getInstance());

        UiSettings uiSettings = googleMap.a();
        try {
            uiSettings.e.k1(false);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
        // The first draw once the map exists. Earlier calls to updateMap did nothing.
        updateMap();
    }

    @Override
    public void resetStatus()
    {
        // Going back to state 1 makes the next update redo the camera move for the current state.
        locationStatus.state = 1;
        updateMap();
    }

    //**
    // Subscribed to model as well as settings change. That means we changed the POIs which are marked on the map.
    //*/
    public final void updateMap()
    {
        // googleMap is null until the map has loaded, so calls from onResume or model changes
        // before then draw nothing.
        if (null != googleMap)
        {
            MapHelper.update(googleMap);

            // This is a good point of time to update
            // the map fab image.
            FloatingActionButton fab = getView().findViewById(R.id.fabResetMap);
            if (LocationState.getInstance().currentLocation.mode == PermissionState.eUserLocation) {
                fab.setImageResource(R.drawable.ic_fab_reset_map_ul);
            } else {
                fab.setImageResource(R.drawable.ic_fab_reset_map_sl);
            }

            // Handle location change
            if (null == locationStatus.source || !locationStatus.source.equals(LocationState.getInstance().currentLocation))
            {
                // location of update status changed:
                locationStatus =
                    new LocationUpdateStatus(new LocationSource(LocationState.getInstance().currentLocation), 1);
            }

            // Render POIs as map data
            if (LocationState.getInstance().hasPois())
            {
                // Move the camera to the POIs, if not done yet
                if (4 != locationStatus.state) {
                    // The camera frames at most the first 5 POIs and only when entering state 4.
                    // With 12 POIs it uses subList(0, 5); with 3 POIs it uses subList(0, 3).
                    int stdPaddingInDp = 25;
                    MapHelper.zoomToPois(2, googleMap, getView(),
                            LocationState.getInstance().getCenter(),
                            LocationState.getInstance().getPois()
                                    .subList(0, Math.min(LocationState.getInstance().getPois().size(),
                                            5)),
                            (int) DisplayUtils.dpToPx(getContext(), stdPaddingInDp));

                }

                // Iterate through POIs and check if we can reuse a marker
                // update the content of the marker:
                HashSet<Poi> poisToMark = new HashSet<>(LocationState.getInstance()
                        .getPois());
                // POIs that are equal under Poi.equals share one entry in the set, so they get one
                // marker. Each POI is removed from the set once a marker is matched to it.
                Iterator<Marker> markerIt = markers.iterator();
                while (markerIt.hasNext())
                {
                    Marker marker = markerIt.next();
                    boolean reusedMarker = false;
                    for (Poi poi : poisToMark)
                    {
                        LatLng position;
                        try {
                            position = marker.a.zzg();
                        } catch (RemoteException ex) {
                            throw new RuntimeRemoteException(ex);
                        }
                        // A marker is reused only when both its position and its title match a
                        // POI.
                        if (!position.equals(poi.location.toLatLng())) {
                            continue;
                        }
                        String title;
                        try {
                            title = marker.a.b();
                        } catch (RemoteException ex) {
                            throw new RuntimeRemoteException(ex);
                        }
                        if (!title.equals(poi.title)) {
                            continue;
                        }

                        // this marker will be reused by the current POI:

                        // update icon
                        BitmapDescriptor icon = IconCache.getInstance().getIcon(poi).toBitmapDescriptor();
                        try {
                            if (icon == null) {
                                marker.a.O3(null);
                            } else {
                                marker.a.O3(icon.a);
                            }
                        } catch (RemoteException ex) {
                            throw new RuntimeRemoteException(ex);
                        }

                        // update the description:
                        String snippet = poi.location.distance.toString();
                        try {
                            marker.a.p3(snippet);
                        } catch (RemoteException ex) {
                            throw new RuntimeRemoteException(ex);
                        }

                        // remove the POI from the set so we don't create another marker for it:
                        poisToMark.remove(poi);
                        // Removing from the set inside its for-each is allowed only because the
                        // loop breaks right away. Continuing would throw
                        // ConcurrentModificationException.
                        reusedMarker = true;
                        break;
                    }
                    if (!reusedMarker)
                    {
                        // remove the current marker, as it belongs to no POI of the model anymore
                        try {
                            marker.a.zzd();
                        } catch (RemoteException ex) {
                            throw new RuntimeRemoteException(ex);
                        }
                        // Removing through the iterator keeps the list in step with the markers on
                        // the map.
                        markerIt.remove();
                    }
                }

                // the marks which are left are the ones we have to create:
                Iterator<Poi> poiIterator = poisToMark.iterator();
                // Every POI still in the set had no matching marker, so each one gets a new
                // marker.
                while (poiIterator.hasNext()) {
                    Poi poi = poiIterator.next();
                    Marker marker = MapHelper.addMarker(googleMap, poi);
                    markers.add(marker);
                }

                locationStatus.state = 4;
            } else if (LocationState.getInstance().hasLocation()) {

                if (locationStatus.state != 3)
                {
                    // Only on entering state 3: the camera moves to the center, and both the map
                    // and the marker list are cleared so that no stale markers remain.
                    MapHelper.moveTo(2,
                            googleMap, LocationState.getInstance().getCenter());

                    // clear the map
                    try {
                        googleMap.a.clear();
                    } catch (RemoteException ex) {
                        throw new RuntimeRemoteException(ex);
                    }

                    // remove all markers:
                    markers.clear();
                }

                locationStatus.state = 3;
            } else {

                // the error case
                if (locationStatus.state != 2)
                {
                    // Move map to default view
                    MapHelper.applyCamera(2,
                            googleMap, CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 2));

                    // clear the map
                    try {
                        // The map and the marker list are cleared together, so later reuse never
                        // matches markers that are gone.
                        googleMap.a.clear();
                    } catch (RemoteException ex) {
                        throw new RuntimeRemoteException(ex);
                    }

                    // remove old markers
                    markers.clear();
                }

                // State 2 shows the default view once: center (0, 0) at zoom 2, with the map
                // emptied.
                locationStatus.state = 2;
            }

            // Drawn after the map may have been cleared above, so they stay.
            MapHelper.drawBoundary(googleMap, 1, getContext());
            MapHelper.drawOverlay(googleMap, getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("locationUpdateStatus", locationStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reload stored location update status.
        if(null != savedInstanceState) {
            // Restoring the state keeps a recreated fragment from repeating the camera move for
            // the same location.
            locationStatus = savedInstanceState.getParcelable("locationUpdateStatus");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // no longer listen to model changes:
        LocationState.getInstance().observers.remove(this);
    }

    @Override
    public void onResume()
    {
        // The map is redrawn because model changes made while paused were not observed.
        super.onResume();

        // listen to model changes
        LocationState.getInstance().observers.add(this);

        // we need to update the markers, in case there was a change in the model
        updateMap();
    }
}
