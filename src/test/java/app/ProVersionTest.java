/*
 * Checks pro status and the ad area, the purchase hint and status dialogs, the category filter
 * dialog and how it is stored, the share intent, and when the changelog appears. The tests set the
 * store's purchase flag through BillingStore, drive the drawer and options menu items, and read
 * dialogs through ShadowDialog.getLatestDialog. The filter test checks the stored state through
 * LastUpdateStore.loadFilter and the visible rows through the list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import de.alratia.toiletlocator.R;

import billing.ProVersionManager;
import data.LastUpdateStore;
import data.PermissionState;
import data.Poi;
import model.LocationState;
import store.BillingStore;
import testing.AppTestBase;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9, 11, 12 and the changelog: pro version and ads, hints, category filter, share. */
public class ProVersionTest extends AppTestBase {

    /**
     * Reads the dialog's standard android.R.id.message TextView; a dialog without one throws a
     * NullPointerException here.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void purchaseMakesProOnlyWhenTheStoreSaysPaid() {
        launch(true);
        NavigationView nav = activity.findViewById(R.id.navView);
        assertTrue(nav.getMenu().findItem(R.id.menu_drawer_pro_info).isVisible());
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_pro_info, 0);
        idle();
        // Without a purchase, tapping the pro info item leaves status 1 and the ad area visible.
        assertEquals(1, ProVersionManager.getInstance().getProStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainActivityAdViewLinearLayout).getVisibility());

        // The new purchase flag takes effect only once the pro info item is tapped again, which
        // then gives status 2, a thank-you dialog, no ads and a hidden item.
        BillingStore.setPurchased(true);
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_pro_info, 0);
        idle();
        assertEquals(2, ProVersionManager.getInstance().getProStatus());
        assertEquals(app.getString(R.string.thank_you_for_purchasing_pro), message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, activity.findViewById(R.id.mainActivityAdViewLinearLayout).getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.menu_drawer_pro_info).isVisible());
    }

    @Test
    public void purchaseHintAfterADayAndStatusDialogs() {
        // Turns off the initial hint and moves first_start back two days (2 × 86400000 ms) so the
        // purchase hint is due at launch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_initial_hint", false)
                .putLong("first_start", System.currentTimeMillis() - 2 * 86400000L).commit();
        launch(true);
        feed(47.4211, 10.9853);
        assertEquals(app.getString(R.string.purchase_pro_version_hint), snackbarText());
        // After the hint has been shown, show_pro_version is stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_pro_version", true));
        // The fed point has no POIs, so the latest dialog carries empty_poi_list.
        assertEquals(app.getString(R.string.empty_poi_list), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void categoryFilterIsStoredAndApplied() {
        launch(true);
        feed(ALEX_LAT, ALEX_LON);
        // A long click stores a search location at the fed point; it is shown again at the end of
        // the test.
        LocationState.getInstance().onMapLongClick(new LatLng(ALEX_LAT, ALEX_LON));
        NavigationView nav = activity.findViewById(R.id.navView);
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_search_near_location, 0);
        // Number of rows before any filter change, used as the upper bound later.
        int all = list().getCount();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // The dialog lists 15 categories.
        assertEquals(15, dialog.getListView().getCount());
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        // Item 0 is toggled and then the dialog is cancelled with the negative button, so the
        // stored filter must keep index 0 switched on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(LastUpdateStore.loadFilter(app)[0]);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        assertTrue(dialog.getListView().isItemChecked(0));
        // This time the toggle is confirmed with the positive button, so index 0 is stored as off
        // and the list loses every atm row, though not every row.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(LastUpdateStore.loadFilter(app)[0]);
        assertTrue(list().getCount() > 0 && list().getCount() < all);
        for (int i = 0; i < list().getCount(); i++) {
            assertFalse(((Poi) list().getItemAtPosition(i)).category.equals("atm"));
        }
        // the searched location, fetched before, is fetched again with the filter when shown
        nav.getMenu().performIdentifierAction(R.id.menu_drawer_search_at_address, 0);
        // Switching to the search location shows the POIs fetched there earlier, fetched again
        // under the new filter, so they contain no atm rows either.
        assertEquals(PermissionState.eSearchLocation, LocationState.getInstance().getLocation().mode);
        assertTrue(list().getCount() > 0);
        for (int i = 0; i < list().getCount(); i++) {
            assertFalse(((Poi) list().getItemAtPosition(i)).category.equals("atm"));
        }
    }

    @Test
    public void shareIntentNamesTheApp() throws Exception {
        // ActivityChooserModel is package-private, so reflection calls its static get with the
        // share history file name that ShareActionProvider uses by default. setAccessible allows
        // the calls, and getIntent returns the intent the share provider stored.
        launch(true);
        // the share item's provider hands its intent to the (package-private) chooser model
        java.lang.reflect.Method model = Class.forName("androidx.appcompat.widget.ActivityChooserModel")
                .getMethod("get", android.content.Context.class, String.class);
        model.setAccessible(true);
        Object chooser = model.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        java.lang.reflect.Method intent = chooser.getClass().getMethod("getIntent");
        intent.setAccessible(true);
        Intent share = (Intent) intent.invoke(chooser);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must be a send action whose text contains the app's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Toilet Locator"));
    }

    @Test
    public void changelogOnlyAfterAnUpdate() {
        launch(true);
        // The first launch stores "1.0" as changelog_version.
        assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(app).getString("changelog_version", null));
        Object firstRun = ShadowDialog.getLatestDialog();

        // Setting the stored version back to "0.9" makes the next resume show a new changelog
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("changelog_version", "0.9").commit();
        controller.pause().resume();
        AlertDialog changelog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(firstRun, changelog);
        // Confirming the dialog stores "1.0" again, so the following resume shows no new dialog
        // and the latest one is still the same object.
        changelog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(app).getString("changelog_version", null));
        controller.pause().resume();
        assertEquals(changelog, ShadowDialog.getLatestDialog());
    }
}
