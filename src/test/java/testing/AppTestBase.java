/*
 * Base class for the app tests. Before each test it resets the LocationState and ProVersionManager
 * singletons, which outlive single tests, starts a DataServer and stores its URL in the
 * preferences. Tests then call launch to start AppMainActivity from the launcher intent and feed
 * to deliver a GPS fix, and use the view helpers to read the list, the empty text and the
 * snackbar. waitFor repeatedly runs the main looper, because fetches and reports finish on other
 * threads and post their results back to it.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import de.alratia.osmlocator.base.activities.AppMainActivity;
import de.alratia.toiletlocator.R;

import billing.ProVersionManager;
import data.FetchStatus;
import data.PermissionState;
import model.LocationEvent;
import model.LocationState;
import server.DataServer;
import store.BillingStore;
import tasks.DatabaseUpdateTask;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the data-server stand-in, resets the app's singletons, and launches the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The reference point most tests feed, and the point whose coordinates the report and
     * navigation tests expect.
     */
    public static final double ALEX_LAT = 52.5219, ALEX_LON = 13.4132;

    protected DataServer server;
    protected Application app;
    protected ActivityController<AppMainActivity> controller;
    protected AppMainActivity activity;

    @Before
    public void setUpApp() {
        LocationState state = LocationState.getInstance();
        // Observers left over from earlier tests' activities would otherwise still receive events.
        state.observers.clear();
        state.searchSettings.type = PermissionState.eUserLocation;
        state.userLocation = new LocationEvent(null);
        state.searchLocation = new LocationEvent(null);
        state.searchLocation.mode = PermissionState.eSearchLocation;
        // The current location starts as the same object as userLocation, in user-location mode.
        state.currentLocation = state.userLocation;
        state.permissionDenied = false;
        for (PermissionState mode : PermissionState.values()) {
            state.getBucket(mode).pois.clear();
            state.getBucket(mode).area = null;
            // Every mode's bucket goes back to no POIs, no area and eUnknown, the status feed()
            // waits to leave.
            state.getBucket(mode).poiStatus = FetchStatus.eUnknown;
        }
        DatabaseUpdateTask.runningTask = null;
        BillingStore.setPurchased(false);
        ProVersionManager.getInstance().listeners.clear();
        // The purchase flag is cleared before refresh() so the status is recomputed as not
        // purchased; clearing the listeners drops those of earlier activities.
        ProVersionManager.getInstance().refresh();
        // Port 0 lets the server take any free port; its real URL is read back with url().
        server = DataServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // app must be set before this call, because setServer reads the key from the app's
        // resources.
        setServer(server.url());
    }

    @After
    public void tearDownApp() {
        server.stop();
    }

    /**
     * commit() writes synchronously, so the URL is stored before the next step reads it.
     */
    protected void setServer(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.server_url_key), url).commit();
    }

    protected AppMainActivity launch(boolean grantLocation) {
        // The permission is granted before the activity is built, so the activity already has it
        // during setup.
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup() runs the activity from creation to resume; idle() then runs whatever it posted.
        controller = Robolectric.buildActivity(AppMainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Feeds a GPS location to the host and waits for the fetch of its POIs. */
    protected void feed(double lat, double lon) {
        // The fix goes to the shadow LocationManager's listeners. The wait ends on any status
        // other than eUnknown, so a failed fetch also ends it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(lat, lon));
        waitFor(() -> LocationState.getInstance().userLocationBucket.poiStatus != FetchStatus.eUnknown);
    }

    /**
     * Accuracy, wall time and elapsed realtime are all filled in, so the fix carries the current
     * time.
     */
    public static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Runs only the main-looper tasks that are already due; it does not advance the clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (background tasks post their results to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds with a 25 ms sleep each, about 5 s in total, followed by a last idle()
        // and the assertion. An interrupt is turned into an AssertionError.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Returns the first matching fragment among the activity's direct fragments; child fragments
     * are not searched.
     */
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected ListView list() {
        return activity.findViewById(android.R.id.list);
    }

    /**
     * null means the empty view is hidden; otherwise the empty text view's text is returned.
     */
    protected String emptyText() {
        return activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.emptyTextView)).getText().toString() : null;
    }

    /** The text of the snackbar shown in the main screen, or null. */
    protected String snackbarText() {
        return findText(activity.findViewById(R.id.mainCoordLayout), com.google.android.material.R.id.snackbar_text);
    }

    /**
     * Depth-first search that returns the text of the first view with the id, which must be a
     * TextView, or null if there is none.
     */
    private static String findText(View view, int id) {
        if (view.getId() == id) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
