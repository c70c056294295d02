/*
 * Robolectric tests of the app's search features. They cover switching between nearby and address
 * mode through the navigation drawer, geocoding a typed address and reporting an unknown one, and
 * the search field's suggestions and speech input. They also cover the separate search activity,
 * which filters the current POIs by typed text or by a search intent's query. The checks read the
 * LocationState singleton and use the base class for launching, idling, waiting and feeding
 * locations.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.locator.SearchActivity;
import de.alratia.toiletlocator.R;

import data.PermissionState;
import data.Poi;
import model.LocationState;
import testing.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 and 13: switching the search mode, address search with suggestions, and SearchActivity. */
public class AddressSearchTest extends AppTestBase {

    /**
     * Looks the field up inside the search item's action view on each call instead of keeping a
     * reference.
     */
    private AutoCompleteTextView field() {
        return activity.searchMenuItem.getActionView().findViewById(R.id.searchTextView);
    }

    @Test
    public void drawerSwitchesTheMode() {
        launch(true);
        // the toolbar's navigation button opens the drawer
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id, so it is found as the ImageButton among the toolbar's
        // children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // the host draws no frames: advance the clock and let the drawer settle as a frame would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.navView);
        // Choosing the drawer item through the menu, not by a tap, switches the model to address
        // search, and the title and the now visible search item follow it; choosing nearby later
        // hides the item again.
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_search_at_address, 0);
        assertEquals(PermissionState.eSearchLocation, LocationState.getInstance().searchSettings.type);
        assertEquals("At address", activity.getSupportActionBar().getTitle());
        assertTrue(activity.searchMenuItem.isVisible());
        activity.searchMenuItem.expandActionView();
        idle();
        // the field takes the toolbar's free width beside the collapse and overflow buttons
        assertTrue(field().getWidth() > toolbar.getWidth() / 3);
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_search_near_location, 0);
        assertEquals("Nearby", activity.getSupportActionBar().getTitle());
        assertFalse(activity.searchMenuItem.isVisible());
    }

    @Test
    public void geocodingKnownAndUnknownAddresses() {
        launch(true);
        activity.searchMenuItem.expandActionView();
        // With an empty field the combined button starts no geocoding, so geoCodingTask stays
        // null.
        field().setText("");
        activity.searchMenuItem.getActionView().findViewById(R.id.goVoiceCombinedButton).performClick();
        assertNull(activity.geoCodingTask);

        field().setText("Marienplatz");
        activity.searchMenuItem.getActionView().findViewById(R.id.goVoiceCombinedButton).performClick();
        // A known address shows a progress dialog, and the test waits until the model holds POIs;
        // by then the dialog must be closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        LocationState state = LocationState.getInstance();
        waitFor(() -> state.hasPois());
        assertFalse(progress.isShowing());
        assertEquals(PermissionState.eSearchLocation, state.searchSettings.type);
        // The latitude is compared to six decimals; the subtitle shows the address name, and the
        // first POI, which is the nearest, lies in the same city.
        assertEquals(48.1374, state.getLocation().location.getLatitude(), 1e-6);
        assertEquals("Marienplatz, München", activity.getSupportActionBar().getSubtitle());
        assertTrue(state.getPois().get(0).address.endsWith("München"));

        activity.searchMenuItem.expandActionView();
        field().setText("Nirgendwo");
        // The keyboard's search action starts geocoding as the button does, and waiting for
        // geoCodingTask to be null waits for it to end.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.geoCodingTask == null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.address_not_found),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // An unknown address shows an error dialog and leaves the previous search location in
        // place.
        assertEquals(48.1374, state.getLocation().location.getLatitude(), 1e-6);
    }

    @Test
    public void suggestionsAndVoiceInput() {
        // Registers a fake speech recognizer so that an activity resolves for the speech
        // recognition intent.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        launch(true);
        activity.searchMenuItem.expandActionView();
        // with an empty field the button asks for speech, with the prompt as text
        activity.searchMenuItem.getActionView().findViewById(R.id.goVoiceCombinedButton).performClick();
        assertEquals(app.getString(R.string.talk_now),
                shadowOf(activity).getNextStartedActivity().getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        // Filtering runs asynchronously, so the test waits for the count. "PLATZ" finds two
        // entries, which shows that matching ignores case.
        ListAdapter adapter = field().getAdapter();
        ((android.widget.Filterable) adapter).getFilter().filter("PLATZ");
        waitFor(() -> adapter.getCount() == 2);
        assertEquals(Arrays.asList("Alexanderplatz, Berlin", "Marienplatz, München"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1)));

        field().setText("Jungfern");
        // A speech result arrives under request code 7771. Only the first candidate is appended to
        // the field's text, so "Jungfern" plus "stieg" gives "Jungfernstieg".
        activity.onActivityResult(7771, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("stieg", "steg"))));
        assertEquals("Jungfernstieg", field().getText().toString());
    }

    @Test
    public void searchActivityNarrowsAsTheUserTypes() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        // With no query, the list holds every POI of the current mode.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = search.findViewById(R.id.searchListView);
        int all = results.getCount();
        assertEquals(LocationState.getInstance().getPois().size(), all);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("wc");
        assertTrue(results.getCount() > 0 && results.getCount() < all);
        for (int i = 0; i < results.getCount(); i++) {
            assertTrue(results.getItemAtPosition(i).toString().contains("WC"));
        }

        // the host starts it for a search with the query, which goes into the field
        Intent query = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()).putExtra(SearchManager.QUERY, "kirche");
        // Checks that an in-package search intent resolves to SearchActivity. Started with the
        // query "kirche", the activity copies it into the field, and exactly one POI matches.
        assertEquals(SearchActivity.class.getName(), app.getPackageManager()
                .resolveActivity(query, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        search = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        results = search.findViewById(R.id.searchListView);
        assertEquals("kirche", ((EditText) search.findViewById(R.id.searchEditText)).getText().toString());
        assertEquals(1, results.getCount());
        assertEquals("St. Marienkirche", ((Poi) results.getItemAtPosition(0)).title);
    }
}
