/*
 * Checks the first screen and how a location fix flows through the app: title, tabs, version and
 * stored defaults at start, then a fed location reaching LocationState and the list sorted by
 * distance. It also covers a second fix that only updates distances, the empty text after a denied
 * permission, and when DatabaseUpdateTask runs. The tests drive the app through AppTestBase's
 * launch, feed and controller and read state from preferences and LastUpdateStore.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import de.alratia.toiletlocator.R;

import data.DatabaseStatus;
import data.LastUpdateStore;
import data.Poi;
import model.LocationState;
import tasks.DatabaseUpdateTask;
import testing.AppTestBase;

import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

/** Jobs 1 and 2: the start screen and the location reaching the model and the list. */
public class StartAndLocationTest extends AppTestBase {

    @Test
    public void startShowsMainScreenAndStoresFirstStart() {
        launch(true);
        assertEquals("Nearby", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("List", tabs.getTabAt(0).getText());
        assertEquals("Map", tabs.getTabAt(1).getText());
        NavigationView nav = activity.findViewById(R.id.navView);
        assertEquals("v1.0", ((TextView) nav.getHeaderView(0).findViewById(R.id.drawerHeaderSubTitleTextView)).getText());
        // The first launch stores a positive first_start time, and the default update interval is
        // stored as the string "604800000".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("first_start", -1) > 0);
        assertEquals("604800000", PreferenceManager.getDefaultSharedPreferences(app).getString("db_update_interval", null));
        // free version: the ad area shows the ad text in place of the banner that failed to load
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainActivityAdViewLinearLayout).getVisibility());
        // Ads are not switched off, so both the ad area and the ad text are visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainActivityAdTextView).getVisibility());
    }

    @Test
    public void locationReachesModelAndListInDistanceOrder() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        // The fed latitude arrives in LocationState unchanged.
        assertEquals(ALEX_LAT, LocationState.getInstance().getLocation().location.getLatitude(), 1e-9);
        assertTrue(list().getCount() > 5);
        // previous starts at 0, so the first distance must not be negative; after that, each
        // distance must be at least the one before it.
        float previous = 0;
        for (int i = 0; i < list().getCount(); i++) {
            float distance = ((Poi) list().getItemAtPosition(i)).location.distance;
            assertTrue(distance >= previous);
            previous = distance;
        }
        assertEquals("Öffentliche Toilette Alexanderplatz", ((Poi) list().getItemAtPosition(0)).title);
        assertNull(emptyText());
        // With rows present the empty view is hidden and the usage hint is shown in a snackbar.
        assertEquals("Tap a place for its details, or hold it for more actions.", snackbarText());

        // a second fix 300 m away, inside the fetched area, after the 5 s update interval: the same
        // rows with the new distances
        int rows = list().getCount();
        float first = ((Poi) list().getItemAtPosition(0)).location.distance;
        // Six seconds of looper time takes the clock past the 5 s update interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Adding 0.0027° of latitude is about 300 m, since 0.0027 × 111 km ≈ 0.3 km. The row count
        // stays the same, while the first row's distance changes by more than 100 m.
        feed(ALEX_LAT + 0.0027, ALEX_LON);
        assertEquals(rows, list().getCount());
        assertTrue(Math.abs(((Poi) list().getItemAtPosition(0)).location.distance - first) > 100);
        assertNull(emptyText());
    }

    @Test
    public void deniedPermissionShowsText() {
        // Without the permission granted, launch must request ACCESS_FINE_LOCATION.
        launch(false);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request is answered as denied, which must show the denied text in the empty view.
        activity.onRequestPermissionsResult(7775, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.location_permission_denied_empty_text), emptyText());
    }

    @Test
    public void databaseUpdateRunsOnlyWhenDue() throws Exception {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        // The first fetch leaves a database in place and a positive last update time.
        assertTrue(DatabaseStatus.isAvailable(app));
        long downloaded = LastUpdateStore.getLastUpdateTime(app);
        assertTrue(downloaded > 0);
        // A resume with a fresh database starts no update task.
        controller.pause().resume();
        assertNull(DatabaseUpdateTask.runningTask);

        // The last update is set one millisecond older than the stored default interval, so the
        // next resume must start the task. After it finishes, the stored time must be at least as
        // new as before.
        LastUpdateStore.setLastUpdateTime(app, downloaded - 604800001L);
        controller.pause().resume();
        assertNotNull(DatabaseUpdateTask.runningTask);
        waitFor(() -> DatabaseUpdateTask.runningTask == null);
        assertTrue(LastUpdateStore.getLastUpdateTime(app) >= downloaded);

        // An interval of "-1" prevents an update even when the last update time is as old as 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("db_update_interval", "-1").commit();
        LastUpdateStore.setLastUpdateTime(app, 1);
        controller.pause().resume();
        assertNull(DatabaseUpdateTask.runningTask);
    }
}
