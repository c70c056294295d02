/*
 * Checks the nearby list: the empty-state texts and the retry button, pull to refresh, how POIs
 * are limited to the fetched area and filtered by category, the row compass driven by the rotation
 * sensor, the details screen, the long-press row actions, and reports sent to the server. Each
 * test launches through AppTestBase, feeds a location and then reads the ListView, the started
 * intents or the reports the server received. sendReport runs a report activity from start to
 * finish and passes its result back to the main activity, so the snackbar that follows can be
 * checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.poi.PoiListFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import de.alratia.osmlocator.base.activities.AppDetailsActivity;
import de.alratia.osmlocator.base.activities.ReportErronousActivity;
import de.alratia.osmlocator.base.activities.ReportMissingActivity;
import de.alratia.osmlocator.base.views.CompassView;
import de.alratia.toiletlocator.R;

import data.FetchStatus;
import data.Poi;
import model.LocationState;
import testing.AppTestBase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 3, 4, 5 and 10: the nearby list, details, the row menu and reports. */
public class NearbyListTest extends AppTestBase {

    @Test
    public void emptyTextsAndRefreshButton() {
        // With an empty server URL the first fetch fails, so the empty view shows fetch_error.
        setServer("");
        launch(true);
        feed(47.4211, 10.9853);
        assertEquals(app.getString(R.string.fetch_error), emptyText());

        // After the real URL is restored, the empty view's button fetches again. waitFor is needed
        // because the fetch finishes off the main thread. This point has no POIs, so the text
        // becomes empty_poi_list.
        setServer(server.url());
        activity.findViewById(R.id.emptyFAB).performClick();
        waitFor(() -> LocationState.getInstance().getFetchStatus() == FetchStatus.eNoPOIs);
        assertEquals(app.getString(R.string.empty_poi_list), emptyText());
    }

    @Test
    public void swipeRefetchesAndStopsSpinner() throws Exception {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        SwipeRefreshLayout swipe = fragment(PoiListFragment.class).swipeRefresh;
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and the test fires onRefresh the way a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on by hand; the test then checks that the app turns it off once
        // the fetch is done.
        swipe.setRefreshing(true);
        // Clearing the cached POIs means the rows counted afterwards must come from the new fetch.
        LocationState.getInstance().userLocationBucket.pois.clear();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertTrue(list().getCount() > 5);
    }

    @Test
    public void areaQueryAndCategoryFilter() throws Exception {
        // Written with commit() before launch so the value is stored before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("filter_size", 15).commit();
        launch(true);
        // 1.8 km north of Alexanderplatz: the area's southern edge cuts through the sample POIs
        feed(52.5381, ALEX_LON);
        // The expected rows are counted from the sample CSV, using the bounds that
        // LocationState.areaAround returns for the fed point.
        LatLngBounds area = LocationState.areaAround(location(52.5381, ALEX_LON));
        int inside = 0;
        try (BufferedReader csv = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/server/pois.csv"), StandardCharsets.UTF_8))) {
            // Skips the header row.
            csv.readLine();
            for (String line; (line = csv.readLine()) != null; ) {
                // Rows are separated by semicolons, with latitude in column 1 and longitude in
                // column 2.
                String[] f = line.split(";");
                double lat = Double.parseDouble(f[1]), lon = Double.parseDouble(f[2]);
                // All four edges count as inside, so a POI lying exactly on the boundary is
                // expected in the list.
                if (lat >= area.southwest.latitude && lat <= area.northeast.latitude
                        && lon >= area.southwest.longitude && lon <= area.northeast.longitude) {
                    inside++;
                }
            }
        }
        // Between 1 and 13 rows must fall inside, so the area edge really leaves some sample POIs
        // out.
        assertTrue(inside > 0 && inside < 14);
        assertEquals(inside, list().getCount());

        // only toilets (filter index 14)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("filter_0", false)
                .putBoolean("filter_10", false).putBoolean("filter_12", false).commit();
        // With filters 0, 10 and 12 switched off, reload() rebuilds the list from the stored
        // filter.
        LocationState.getInstance().reload();
        for (int i = 0; i < list().getCount(); i++) {
            String category = ((Poi) list().getItemAtPosition(i)).category;
            // The category is the failure message, so a failing run names the category that got
            // through.
            assertTrue(category, !category.equals("atm") && !category.equals("pharmacy") && !category.equals("restaurant"));
        }
        // Filtering must drop at least one row from the area count.
        assertTrue(list().getCount() < inside);
    }

    @Test
    public void compassFollowsOrientationSensor() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A rotation-vector sensor is added to the shadow SensorManager before launch, so it
        // exists when the app registers for it.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        // The values (0, 0, √0.5, √0.5) are a rotation vector with sin(θ/2) = cos(θ/2) = √0.5
        // about the z axis, which is a 90° turn. The first row's compass must then read 270°
        // within 0.5°.
        float half = (float) Math.sqrt(0.5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setTimestamp(1).setValues(new float[]{0, 0, half, half}).build());
        CompassView compass = list().getChildAt(0).findViewById(R.id.listItemCompassView);
        assertEquals(270f, compass.orientation, 0.5f);
        // Once paused, LocationState must no longer be registered as a sensor listener.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(LocationState.getInstance()));
    }

    @Test
    public void tapOpensDetails() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        Poi poi = (Poi) list().getItemAtPosition(1);
        list().performItemClick(list().getChildAt(1), 1, 1);
        // A tap on row 1 starts AppDetailsActivity; the activity is then built from that intent to
        // check what it displays.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get();
        assertEquals(poi.title, ((TextView) shown.findViewById(R.id.detailsNameTextView)).getText());
        // "Pharmacy" and "95 m" are the fixed values for row 1 of the sample data at the fed
        // point.
        assertEquals("Pharmacy", ((TextView) shown.findViewById(R.id.detailsKindTextView)).getText());
        assertEquals("95 m", ((TextView) shown.findViewById(R.id.detailsDistanceTextView)).getText());
        assertEquals(poi.address, ((TextView) shown.findViewById(R.id.detailsAddressTextView)).getText());
    }

    @Test
    public void rowMenuActions() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        PoiListFragment fragment = fragment(PoiListFragment.class);
        Poi poi = (Poi) list().getItemAtPosition(0);
        // selectedPoi is set directly instead of through a long press; the context actions below
        // act on it.
        fragment.selectedPoi = poi;

        // getNextStartedActivity removes each intent as it reads it, so each action's intent is
        // checked right after that action.
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(R.id.contextShowDetails)));
        assertEquals(poi, shadowOf(activity).getNextStartedActivity().getSerializableExtra("poi"));
        fragment.onContextItemSelected(new RoboMenuItem(R.id.contextSearchInWeb));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertTrue(web.getStringExtra("query").startsWith(poi.title));
        fragment.onContextItemSelected(new RoboMenuItem(R.id.contextNavigateTo));
        // The navigation URI begins with the first POI's coordinates.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("geo:52.5221,13.4128"));
        fragment.onContextItemSelected(new RoboMenuItem(R.id.contextSendAddress));
        // The send-address action starts a chooser, and the real send intent is carried in its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(poi.address));

        fragment.onContextItemSelected(new RoboMenuItem(R.id.contextReportErroneous));
        sendReport(ReportErronousActivity.class, "closed since May");
        // The report sent to the server carries the POI's id and ends with the text the user
        // entered.
        assertTrue(server.reports().get(0).contains(String.valueOf(poi.id)));
        assertTrue(server.reports().get(0).endsWith("closed since May"));
        assertEquals(app.getString(R.string.report_successful), snackbarText());
    }

    @Test
    public void reportMissing() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.reportMissing));
        sendReport(ReportMissingActivity.class, "toilet in the station");
        // The report uses the fed location with six decimals, then a newline, then the user's
        // text, so 52.5219 becomes 52.521900.
        assertEquals("Missing place at 52.521900, 13.413200\ntoilet in the station", server.reports().get(0));
        assertEquals(app.getString(R.string.report_successful), snackbarText());
    }

    /** Runs the started report activity, sends text, and hands its result back to the main screen. */
    private void sendReport(Class<? extends Activity> type, String text) {
        // Takes the intent the main activity started, so the report activity is built with the
        // extras it was given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> report = Robolectric.buildActivity(type, intent).setup();
        ((EditText) report.get().findViewById(R.id.reportEditText)).setText(text);
        // Sending happens asynchronously, so waitFor polls until the report activity finishes.
        report.get().findViewById(R.id.reportSendButton).performClick();
        waitFor(() -> report.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report.get()).getResultCode());
        // Robolectric does not connect separately built activities, so the result is handed back
        // to the main activity by hand. idle() then lets its snackbar appear.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
    }
}
