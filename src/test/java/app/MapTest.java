/*
 * Checks that the map's markers track LocationState's POIs across searches, that "search here" is
 * enabled only for pro users, and that on a wide screen a list row click centres the map. Each
 * test launches through AppTestBase, feeds a location, then moves the search point through the
 * LocationState singleton and reads markers and camera from PoiMapFragment's googleMap. POIs and
 * markers are compared as sets of titles, and markers are compared by identity to show which ones
 * survive a search.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.poi.PoiMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.alratia.toiletlocator.R;

import billing.ProVersionManager;
import data.PermissionState;
import data.Poi;
import model.LocationEvent;
import model.LocationState;
import store.BillingStore;
import testing.AppTestBase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 6 and 8: the map's markers and camera, and "search here". */
public class MapTest extends AppTestBase {

    /**
     * Accepts either Poi or Marker elements so a POI list and a marker collection can be compared
     * directly; any other element type fails the cast. Equal titles collapse into one entry, so
     * equal sets do not prove equal counts.
     */
    private static Set<String> titles(Iterable<?> items) {
        Set<String> titles = new HashSet<>();
        for (Object item : items) {
            titles.add(item instanceof Poi ? ((Poi) item).title : ((Marker) item).getTitle());
        }
        return titles;
    }

    /**
     * Sets the search location with the flag true, then runs the main looper once so the map
     * update posted by the search has happened before the caller asserts.
     */
    private void search(double lat, double lon) {
        LocationState.getInstance().setSearchLocation(new LocationEvent(location(lat, lon)), true);
        idle();
    }

    @Test
    public void markersFollowThePois() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        PoiMapFragment map = fragment(PoiMapFragment.class);
        // Right after the first fetch there is exactly one marker title for each POI title.
        assertEquals(titles(LocationState.getInstance().getPois()), titles(map.googleMap.getMarkers()));
        // 2.4 km east only some POIs stay: their markers are reused, the others removed;
        // back at the start the missing ones are added again
        Set<Marker> kept = changeKeepsSomeMarkers(map, 13.4480);
        // At most 13 markers may survive the move east.
        assertTrue(kept.size() < 14);
        // Going back to the start longitude must keep every marker that survived the first move,
        // so markers are reused as the same objects rather than recreated.
        assertTrue(changeKeepsSomeMarkers(map, ALEX_LON).containsAll(kept));
        FloatingActionButton fab = map.getView().findViewById(R.id.fabResetMap);
        // The reset button shows the ic_fab_reset_map_sl drawable with no tint list.
        assertEquals(R.drawable.ic_fab_reset_map_sl, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertNull(fab.getImageTintList());

        // a place without POIs clears the map and centres it there, showing the searched area and location
        search(47.4211, 10.9853);
        // This point has no POIs (NearbyListTest uses it for the empty list): the map and the
        // fragment's own marker map are both empty, and two shapes remain.
        assertTrue(map.googleMap.getMarkers().isEmpty());
        assertEquals(2, map.googleMap.getShapes().size());
        assertTrue(map.markers.isEmpty());
        // The camera target latitude must equal the searched latitude within 1e-6.
        assertEquals(47.4211, map.googleMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** Searches at (ALEX_LAT, lon): the markers are those of the POIs there; returns the reused ones. */
    private Set<Marker> changeKeepsSomeMarkers(PoiMapFragment map, double lon) {
        // Copied into a new set so the later comparison sees the markers that existed before this
        // search.
        Set<Marker> before = new HashSet<>(map.googleMap.getMarkers());
        LatLng framed = map.googleMap.getCameraPosition().target;
        search(ALEX_LAT, lon);
        // Each search must move the camera away from where it was framed before.
        assertNotEquals(framed, map.googleMap.getCameraPosition().target);
        assertEquals(titles(LocationState.getInstance().getPois()), titles(map.googleMap.getMarkers()));
        // Counts are checked too, because duplicate titles would make the title sets match even
        // with missing markers.
        assertEquals(LocationState.getInstance().getPois().size(), map.markers.size());
        Set<Marker> reused = new HashSet<>(map.googleMap.getMarkers());
        // retainAll leaves only markers present both before and after the search.
        reused.retainAll(before);
        assertFalse(reused.isEmpty());
        // Since reused can be at most the smaller count, this fails only when before, after and
        // reused all have the same size: for example 10 before, 8 after and 5 reused passes, while
        // 10, 10 and 10 fails because nothing changed.
        assertTrue(reused.size() < Math.max(before.size(), map.markers.size()));
        return reused;
    }

    @Test
    public void searchHereOnlyForPro() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The options menu is rebuilt for the map page (index 1), and idle() lets that happen
        // before the item is read.
        activity.invalidateOptionsMenu();
        idle();
        MenuItem searchHere = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchHere);
        // Without a purchase the item is disabled and its title marks it as pro only.
        assertFalse(searchHere.isEnabled());
        assertEquals("Search here (pro only)", searchHere.getTitle().toString());

        BillingStore.setPurchased(true);
        // The purchase flag is read only after refresh(), and the menu has to be invalidated again
        // for the item to change.
        ProVersionManager.getInstance().refresh();
        activity.invalidateOptionsMenu();
        idle();
        // The item is looked up again because the rebuilt menu may hold a new MenuItem object.
        searchHere = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchHere);
        assertTrue(searchHere.isEnabled());
        // Search here takes its point from the camera, so the camera is first moved to this point.
        fragment(PoiMapFragment.class).googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.1374, 11.5755), 15));
        activity.onOptionsItemSelected(searchHere);
        idle();
        LocationState state = LocationState.getInstance();
        // The search switches the mode to eSearchLocation at the camera's latitude, and its first
        // POI's address ends in "München".
        assertEquals(PermissionState.eSearchLocation, state.searchSettings.type);
        assertEquals(48.1374, state.getLocation().location.getLatitude(), 1e-6);
        assertTrue(state.getPois().get(0).address.endsWith("München"));

        // a long click on the map searches there too
        state.onMapLongClick(new LatLng(53.5530, 9.9930));
        // A long click at a second point must replace the POIs with ones whose first address ends
        // in "Hamburg".
        assertTrue(state.getPois().get(0).address.endsWith("Hamburg"));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void tabletRowCentresTheMap() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        Poi poi = (Poi) list().getItemAtPosition(3);
        list().performItemClick(list().getChildAt(3), 3, 3);
        idle();
        // On this screen a row click starts no activity, unlike the details screen that opens on a
        // phone.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Instead, the camera is centred exactly on the clicked row's POI.
        assertEquals(poi.location.toLatLng(), fragment(PoiMapFragment.class).googleMap.getCameraPosition().target);
    }
}
