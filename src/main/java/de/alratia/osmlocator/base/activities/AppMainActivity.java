/*
 * Runs the main screen of a points-of-interest locator. It has a drawer that switches between
 * searching near the user and searching at an address, a list/map pager, an address search box
 * with autocomplete and voice input, and banner and interstitial ads for the free version. It
 * listens to the LocationState singleton between onResume and onPause and to ProVersionManager
 * between onStart and onStop, and refreshes the title, drawer, search item and ads on each
 * notification. An address search goes through startSearch, which may show an interstitial, then
 * geocodeAddress runs a GeoCodingTask behind a cancelable progress dialog, and onGeoCodingFinished
 * hands the result to LocationState. A geocoding still running during recreation is saved by
 * address in the instance state and restarted in onCreate.
 */
package de.alratia.osmlocator.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Places;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;

import de.alratia.toiletlocator.R;

import helpers.DistanceFormatter;
import helpers.ScreenHelper;

import app.locator.MainActivity;

import sharing.ShareHelper;

import billing.ProStatusListener;
import billing.ProVersionManager;

import advertising.AdStatusListener;

import geocoding.GeoCodingTask;
import geocoding.MapModelListener;

import logging.AppLogger;

import model.LocationState;
import model.ModelObserver;

import data.ChangeType;
import data.FetchStatus;
import model.LocationEvent;
import types.ModelEvent;
import data.PermissionState;

import util.AppInfo;
import util.DialogHelper;
import data.LastUpdateStore;
import util.PoiNameResolver;

import app.poi.PoiListFragment;
import app.poi.PoiMapFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import x3.hl;
import x3.mo;
import x3.ow;
import x3.pv0;
import x3.ro;

/**
 * The menu-bound fields (progressMenuItem, searchMenuItem, shareActionProvider) stay null until
 * onCreateOptionsMenu runs, so setProgressVisible and updateSearchItemVisibility, which onResume
 * and the model callbacks may call earlier, check for null first.
 */
public class AppMainActivity extends MainActivity implements MapModelListener, ModelObserver, ProStatusListener {

    public DrawerLayout drawerLayout;
    /**
     * Created by geocodeAddress and dismissed by onGeoCodingFinished, so a GeoCodingTask must not
     * report back before geocodeAddress has assigned it.
     */
    public Dialog progressDialog;
    public MenuItem progressMenuItem, searchMenuItem;
    public ShareActionProvider shareActionProvider;
    /**
     * Passed as the flags argument to showSoftInput and hideSoftInputFromWindow, where 0 requests
     * no special behaviour.
     */
    public static final int NO_ACTION_CODE = 0;
    /**
     * Makes updateAdVisibility load the banner and the interstitial only once per activity
     * instance; onCreate resets it to false.
     */
    public boolean adLoaded;
    /**
     * Non-null from geocodeAddress until the task finishes or cancelGeoCoding cancels a running
     * task; onSaveInstanceState reads it to decide whether to restart the search.
     */
    public GeoCodingTask geoCodingTask;
    /**
     * Set only after an interstitial has loaded; startSearch shows it for free users when it is
     * non-null.
     */
    public InterstitialAd interstitialAd;

    // pro status: 1 = free version, 2 = pro version

    @Override
    public void onModelEvent(ModelEvent event) {

        // Only the post-purchase event gets the thank-you dialog; every event, including that one,
        // then updates the drawer's pro item and the ad area to match the current pro status.
        if (event == ModelEvent.eChangeAfterPurchase) {
            DialogHelper.showDialog(this, R.string.thanks, R.string.thank_you_for_purchasing_pro);
        }

        updateDrawerHeader();
        updateAdVisibility();
    }

    @Override
    public void onModelChanged(ChangeType changeType) {

        // The change type is not inspected: any change refreshes the title, the drawer's checked
        // search item (same choice as in onCreate), the search item's visibility, the drawer
        // header and the ads.
        updateActionBarTitle();

        ((NavigationView) findViewById(R.id.navView)).setCheckedItem(LocationState.getInstance().searchSettings.type == PermissionState.eUserLocation ? R.id.menu_drawer_search_near_location : R.id.menu_drawer_search_at_address);

        updateSearchItemVisibility();
        updateDrawerHeader();
        updateAdVisibility();
    }

    @Override
    public void onFetchFinished(PermissionState searchType) {

        // The progress item is hidden for every finished fetch, even one whose search type is no
        // longer current.
        setProgressVisible(false);

        // A fetch for a search type the user has since left is ignored beyond hiding progress; for
        // example, switching to address search while a near-location fetch runs gives no hint and
        // no dialog when that fetch ends.
        if (LocationState.getInstance().searchSettings.type == searchType) {

            // The first matching fetch shows the initial hint and clears its flag; on later
            // fetches, free users (status 1) can get the pro hint instead. If the first-start time
            // was never stored, the default of -1 makes the elapsed time larger than a day, so the
            // hint is not held back.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.show_initial_hint_key), true)) {

                Snackbar.make((findViewById(R.id.mainCoordLayout)), R.string.initial_hint, Snackbar.LENGTH_LONG)
                        .show();

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean(getResources().getString(R.string.show_initial_hint_key), false);
                editor.apply();
            } else if (ProVersionManager.getInstance().getProStatus() == 1) {

                // hint is shown once, at the earliest one day after the first start
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.show_pro_version_key), true)
                        && System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong(getResources().getString(R.string.first_start_key), -1L) > DateUtils.DAY_IN_MILLIS) {

                    // The duration is given in milliseconds, so this snackbar stays for five
                    // seconds.
                    Snackbar hintSnackbar = Snackbar.make((findViewById(R.id.mainCoordLayout)), R.string.purchase_pro_version_hint, 5000);

                    View.OnClickListener showPurchaseProVersionListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProVersionManager.getInstance().purchaseProVersion(AppMainActivity.this);
                        }
                    };

                    CharSequence actionText = hintSnackbar.getContext().getText(R.string.unlock_pro);
                    // The cast chain relies on the snackbar's first child being a
                    // SnackbarContentLayout; the action view is configured directly so that the
                    // label and listener match what setAction set up.
                    TextView actionView = ((SnackbarContentLayout) ((ViewGroup) hintSnackbar.getView()).getChildAt(0)).getActionView();
                    if (!TextUtils.isEmpty(actionText)) {
                        hintSnackbar.setAction(actionText, showPurchaseProVersionListener);
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        // This listener replaces the one setAction installed: it starts the
                        // purchase and then dismisses the snackbar. With an empty label the action
                        // view is hidden and both listeners are cleared.
                        actionView.setOnClickListener(v -> { showPurchaseProVersionListener.onClick(v); hintSnackbar.dismiss(); });
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        hintSnackbar.setAction(null, null);
                    }
                    hintSnackbar.show();

                    // The flag is cleared as soon as the hint is shown, whether or not the user
                    // taps the action.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putBoolean(getResources().getString(R.string.show_pro_version_key), false);
                    editor.apply();
                }
            }

            // show a dialog only when the fetch status has changed
            if (LocationState.getInstance().getFetchStatus() != LocationState.getInstance().getLastFetchResult().value) {

                // Only the no-POIs and network-error statuses produce a dialog; other statuses
                // show nothing, and neither does a status equal to the stored last fetch result.
                if (LocationState.getInstance().getFetchStatus() == FetchStatus.eNoPOIs) {
                    DialogHelper.showDialog(AppMainActivity.this, R.string.info, R.string.empty_poi_list);
                } else if (LocationState.getInstance().getFetchStatus() == FetchStatus.eNetworkError) {
                    DialogHelper.showDialog(AppMainActivity.this, R.string.error, R.string.fetch_error);
                }
            }
        }

    }

    @Override
    public void onFetchStarted() {
        // The progress item is hidden again by onFetchFinished and by onPause.
        setProgressVisible(true);
    }

    @Override
    public void onGeoCodingFinished(LocationEvent result) {
        // The dialog is closed and the task reference dropped before the result is handled, so a
        // later cancelGeoCoding or onSaveInstanceState no longer sees this task.
        progressDialog.dismiss();
        geoCodingTask = null;
        // A null result means the address could not be geocoded; any other result becomes the new
        // search location through LocationState.
        if (result != null) {
            LocationState.getInstance().setSearchLocation(result, true);
        } else {
            DialogHelper.showDialog(this, R.string.error, R.string.address_not_found);
        }
    }

    /**
     * Called when the progress dialog is cancelled and from onDestroy. Only a task in the RUNNING
     * state is cancelled with interruption and forgotten; a task still PENDING is left alone and
     * stays referenced.
     */
    public void cancelGeoCoding() {

        if (geoCodingTask != null && geoCodingTask.getStatus() == AsyncTask.Status.RUNNING) {
            geoCodingTask.cancel(true);
            geoCodingTask = null;
        }
    }

    @Override
    public void onOrientationChanged(float slideOffset) {
    }

    /**
     * The pro menu item is hidden only for status 2, and the header subtitle is rebuilt as "v"
     * plus the version name, the same text onCreate sets.
     */
    public final void updateDrawerHeader() {
        NavigationView navigationView = findViewById(R.id.navView);
        navigationView.getMenu().findItem(R.id.menu_drawer_pro_info).setVisible(ProVersionManager.getInstance().getProStatus() != 2);
        TextView subTitleTextView = navigationView.getHeaderView(0).findViewById(R.id.drawerHeaderSubTitleTextView);
        subTitleTextView.setText("v" + AppInfo.getVersionName(this));
    }

    /**
     * The task is started first and the dialog second. The dialog is indeterminate and cancelable,
     * and cancelling it (back key or outside touch) runs cancelGeoCoding. Each call replaces the
     * stored task and dialog.
     */
    public void geocodeAddress(String address) {
        geoCodingTask = (GeoCodingTask) new GeoCodingTask(this, address, this).execute();

        // The searched address is substituted into the searching_at_address format string for the
        // dialog message.
        progressDialog = ProgressDialog.show(this, "", String.format(getString(R.string.searching_at_address), address), true, true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelGeoCoding();
            }
        });
    }

    /**
     * Loading is asynchronous: on success the ad is stored for startSearch and given an
     * InterstitialAdCallback, built with the anonymous load callback as its argument because that
     * is what "this" means inside it. On failure the error is only logged and interstitialAd keeps
     * its earlier value.
     */
    public final void loadInterstitialAd() {

        String adUnitId = getString(R.string.admob_ad_unit_id_interstitial_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppLogger.getInstance().log("Failed to load interstitial ad (" + loadAdError + ")");
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
            }
        });
    }

    /**
     * Does nothing before the options menu exists, since progressMenuItem is still null then.
     */
    public final void setProgressVisible(boolean visible) {
        if (progressMenuItem != null) {
            progressMenuItem.setVisible(visible);
        }
    }

    /**
     * Near-location mode shows the nearby title, with the formatted accuracy in parentheses when
     * the show-accuracy preference is on and a valid location exists, e.g. "<nearby>
     * (<accuracy>)". Address mode always shows the at-address title.
     */
    public final void updateActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();

        // set main title
        String title = null;
        if (LocationState.getInstance().searchSettings.type == PermissionState.eUserLocation) {
            title = getString(R.string.nearby);

            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.show_accuracy_key), false)) {
                if (LocationState.getInstance().hasLocation() && LocationState.getInstance().getLocation().isValid()) {
                    title += " (" + DistanceFormatter.format(this, LocationState.getInstance().getLocation().getAccuracy()) + ")";
                }
            }
        } else {
            title = getString(R.string.at_address);
        }
        actionBar.setTitle(title);

        // set sub title
        boolean showSubTitle = LocationState.getInstance().hasLocation() && (LocationState.getInstance().getLocation().isValid() || LocationState.getInstance().searchSettings.type == PermissionState.eSearchLocation);
        if (showSubTitle) {
            String searchAddress = LocationState.getInstance().getLocation().address.getDisplayName();
            actionBar.setSubtitle(!searchAddress.equals("") ? searchAddress : null);
        } else {
            actionBar.setSubtitle(null);
        }
    }

    /**
     * The ad area is hidden only for pro status 2. Ads are requested only for status 1 and only
     * once per instance because of adLoaded; any other status keeps the area visible but loads
     * nothing.
     */
    public final void updateAdVisibility() {

        LinearLayout adViewLinearLayout = findViewById(R.id.mainActivityAdViewLinearLayout);
        adViewLinearLayout.setVisibility(ProVersionManager.getInstance().getProStatus() == 2 ? View.GONE : View.VISIBLE);

        if (ProVersionManager.getInstance().getProStatus() == 1 && !adLoaded) {

            final AdView adView = findViewById(R.id.mainActivityAdView);
            final TextView adTextView = findViewById(R.id.mainActivityAdTextView);

            // AdStatusListener gets the text view and the ad view so it can react to the banner's
            // load events.
            final AdStatusListener listener = new AdStatusListener(AppMainActivity.this, adTextView, adView);
            adView.setAdListener(listener);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            loadInterstitialAd();
            adLoaded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 7771: voice recognition, 7777: report missing
        if (requestCode == 7771) {
            if (resultCode == RESULT_OK) {
                final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first recognized phrase is appended to whatever is already in the search
                // box, not put in its place.
                if (!matches.isEmpty()) {
                    AutoCompleteTextView textView = searchMenuItem.getActionView().findViewById(R.id.searchTextView);
                    textView.append(matches.get(0));
                    // Focus and the soft keyboard are requested in a posted runnable, so they run
                    // after the current message has been handled rather than during result
                    // delivery.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.requestFocus();
                            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(textView, NO_ACTION_CODE);
                        }
                    });
                }
            }
        } else if (requestCode == 7777) {
            if (resultCode == RESULT_OK) {
                // A successful missing-place report is confirmed with a long snackbar.
                Snackbar.make((findViewById(R.id.mainCoordLayout)), R.string.report_successful, Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, and the toolbar must become the
        // support action bar before getSupportActionBar is used elsewhere.
        setContentView(R.layout.layout_activity_main_app);

        setSupportActionBar(findViewById(R.id.toolbar));

        // initialize the Mobile Ads SDK
        l0_2 mobileAdsSettings = l0_2.a();
        synchronized (mobileAdsSettings.b) {
            if (!mobileAdsSettings.d && !mobileAdsSettings.e) {
                mobileAdsSettings.d = true;
                try {
                    if (pv0.f == null) {
                        pv0.f = new pv0(10);
                    }
                    pv0.f.b(this, null);
                    mobileAdsSettings.c(this);
                    mobileAdsSettings.c.K3(new ow());
                    mobileAdsSettings.c.zze();
                    mobileAdsSettings.c.R3(null, new v3.d_2<>(null));
                    ro.a(this);
                    mo<Boolean> initializationFlag = ro.i3;
                    if (!hl.d.c.a(initializationFlag).booleanValue() && !mobileAdsSettings.b().endsWith("0")) {
                        p.a_2.m("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAdsSettings.g = new pv0(mobileAdsSettings);
                    }
                } catch (RemoteException e) {
                    p.a_2.q("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        // The pager holds the list page and the map page; the tabs take their titles from the
        // adapter's getPageTitle.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // In two-pane mode getPageWidth shows both pages side by side, so the tabs are hidden.
        tabLayout.setVisibility(ScreenHelper.isTwoPane(this) ? View.GONE : View.VISIBLE);

        drawerLayout = findViewById(R.id.drawerLayout);

        NavigationView navigationView = findViewById(R.id.navView);
        // The checked drawer item mirrors the current search type, with the same choice that
        // onModelChanged repeats after each model change.
        navigationView.setCheckedItem(LocationState.getInstance().searchSettings.type == PermissionState.eUserLocation ? R.id.menu_drawer_search_near_location : R.id.menu_drawer_search_at_address);
        // Every item is accepted, so the navigation view marks it as selected: the search items
        // switch the search mode, the pro item starts the purchase.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.menu_drawer_pro_info) {
                    ProVersionManager.getInstance().purchaseProVersion(AppMainActivity.this);
                } else {
                    // Any item other than the pro item and the at-address item selects the
                    // user-location search.
                    LocationState.getInstance().setSearchType(item.getItemId() == R.id.menu_drawer_search_at_address ? PermissionState.eSearchLocation : PermissionState.eUserLocation);
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });

        TextView subTitleTextView = navigationView.getHeaderView(0).findViewById(R.id.drawerHeaderSubTitleTextView);
        subTitleTextView.setText("v" + AppInfo.getVersionName(this));

        FrameLayout adViewContainer = findViewById(R.id.mainActivityAdViewContainer);
        adViewContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t2.e_2.n.a(this)));

        // adLoaded is reset before updateAdVisibility so that a free-version instance requests its
        // ads here.
        adLoaded = false;
        updateAdVisibility();

        if (savedInstanceState != null) {
            // Restarts a geocoding that onSaveInstanceState recorded as unfinished, using the
            // saved address and a new progress dialog.
            if (savedInstanceState.getBoolean("geoCodingActive")) {
                geocodeAddress(savedInstanceState.getString("geoCodingAddress"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_activity_main_app, menu);

        // The share provider is looked up through the SupportMenuItem interface, because the
        // provider is attached to the support menu item; it is given a fresh share intent here and
        // again whenever the share item is selected.
        MenuItem shareItem = menu.findItem(R.id.shareActionProvider);
        ActionProvider actionProvider;
        if (shareItem instanceof SupportMenuItem) {
            actionProvider = ((SupportMenuItem) shareItem).getSupportActionProvider();
        } else {
            Log.w("MenuItemCompat", "getActionProvider: item does not implement SupportMenuItem; returning null");
            actionProvider = null;
        }
        shareActionProvider = (ShareActionProvider) actionProvider;
        shareActionProvider.setShareIntent(ShareHelper.createShareIntent(this));

        // The search item gets its own action view holding the text box and the combined go/voice
        // button; it is visible only in address-search mode.
        searchMenuItem = menu.findItem(R.id.searchActionProvider);
        searchMenuItem.setActionView(R.layout.layout_search_action_view);

        updateSearchItemVisibility();

        progressMenuItem = menu.findItem(R.id.indeterminateProgressBar);
        progressMenuItem.setActionView(R.layout.layout_indeterminate_progress_bar);

        // The progress indicator starts hidden and is shown only by onFetchStarted.
        setProgressVisible(false);

        PackageManager pm = getPackageManager();
        // Voice search counts as available when at least one activity handles the
        // speech-recognition intent; this is checked once each time the menu is created.
        final boolean hasVoiceSearch = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0;

        final View menuView = searchMenuItem.getActionView();

        final AutoCompleteTextView searchTextView = menuView.findViewById(R.id.searchTextView);
        final ImageView voiceButton = menuView.findViewById(R.id.goVoiceCombinedButton);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = searchTextView.getText().toString();

                // The button does double duty: with text it starts the address search, with empty
                // text it opens the recognizer if one exists, and otherwise it does nothing.
                if (!address.isEmpty()) {
                    startSearch(AppMainActivity.this, address);
                } else {
                    if (hasVoiceSearch) {

                        // show voice-recognition UI; handle search result in onActivityResult()
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, AppMainActivity.this.getClass().getPackage().getName());
                        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.talk_now));
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                        // Up to five phrases are requested, but onActivityResult uses only the
                        // first.
                        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                        startActivityForResult(intent, 7771);
                    }
                }
            }
        });

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even with an empty box, so nothing else handles
                // it; any other editor action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String address = v.getText().toString();
                    if (!address.isEmpty()) {

                        startSearch(AppMainActivity.this, address);
                    }
                    return true;
                }

                return false;
            }
        });

        // The themed action-bar context makes the dropdown rows match the toolbar's theme.
        searchTextView.setAdapter(new AutocompleteAdapter(getSupportActionBar().getThemedContext()));

        searchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the same rule as the button's click: a microphone for an empty
                // box when voice search exists, otherwise the go arrow.
                voiceButton.setImageResource((searchTextView.getText().length() == 0 && hasVoiceSearch) ? R.drawable.ic_menu_voice_search : R.drawable.ic_menu_go);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing clears the box and hides the keyboard; returning true from both
                // callbacks lets the collapse or expand go ahead.
                searchTextView.setText("");
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(searchTextView.getWindowToken(), NO_ACTION_CODE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The icon is recomputed on expand because the text may have changed while
                // collapsed.
                voiceButton.setImageResource((searchTextView.getText().length() == 0 && hasVoiceSearch) ? R.drawable.ic_menu_voice_search : R.drawable.ic_menu_go);
                // Focus and the keyboard are requested after the expand has been processed, once
                // the text box is shown.
                searchTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchTextView.requestFocus();
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(searchTextView, NO_ACTION_CODE);
                    }
                });
                return true;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A geocoding still running when the activity dies is cancelled; if onSaveInstanceState
        // recorded it, the recreated activity restarts it in onCreate.
        cancelGeoCoding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The home button opens the navigation drawer from the start side.
            drawerLayout.openDrawer(GravityCompat.START, true);
            return true;
        } else if (item.getItemId() == R.id.shareActionProvider) {
            // The share intent is rebuilt so it carries current data; the method then returns
            // false and the provider goes on with its own handling.
            shareActionProvider.setShareIntent(ShareHelper.createShareIntent(this));
        } else if (item.getItemId() == R.id.reportMissing) {
            Intent reportMissingActivityIntent = new Intent(this, ReportMissingActivity.class);
            startActivityForResult(reportMissingActivityIntent, 7777);
            return true;
        } else if (item.getItemId() == R.id.filter) {

            // The dialog writes each checkbox change straight into this array, so the empty
            // multi-choice listener is enough and the OK handler saves the array as edited; Cancel
            // leaves the stored filter untouched.
            final boolean[] selected = LastUpdateStore.loadFilter(this);

            new AlertDialog.Builder(this)
                    .setMultiChoiceItems(new CharSequence[] {
                            PoiNameResolver.getPoiName(this, "poi_name_atm"),
                            PoiNameResolver.getPoiName(this, "poi_name_attraction"),
                            PoiNameResolver.getPoiName(this, "poi_name_bakery"),
                            PoiNameResolver.getPoiName(this, "poi_name_camping"),
                            PoiNameResolver.getPoiName(this, "poi_name_church"),
                            PoiNameResolver.getPoiName(this, "poi_name_ff"),
                            PoiNameResolver.getPoiName(this, "poi_name_fuel"),
                            PoiNameResolver.getPoiName(this, "poi_name_history"),
                            PoiNameResolver.getPoiName(this, "poi_name_hotel"),
                            PoiNameResolver.getPoiName(this, "poi_name_parking"),
                            PoiNameResolver.getPoiName(this, "poi_name_pharmacy"),
                            PoiNameResolver.getPoiName(this, "poi_name_playground"),
                            PoiNameResolver.getPoiName(this, "poi_name_restaurant"),
                            PoiNameResolver.getPoiName(this, "poi_name_shop"),
                            PoiNameResolver.getPoiName(this, "poi_name_toilet")
                    }, selected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppMainActivity.this).edit();
                            // The filter is stored as a size key plus one key per index; for
                            // example 15 categories give filter_key_size = 15 and filter_key_0 to
                            // filter_key_14.
                            editor.putInt(getResources().getString(R.string.filter_key) + "_size", selected.length);
                            for (int i = 0; i < selected.length; i++) {
                                editor.putBoolean(getResources().getString(R.string.filter_key) + "_" + i, selected[i]);
                            }
                            editor.apply();
                            // Reloading the model applies the new category filter to the results.
                            LocationState.getInstance().reload();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setTitle(R.string.select_categories)
                    .show();
            return true;
        } else if (item.getItemId() == R.id.searchHere) {

            // Search-here reads the camera target of each map fragment asynchronously and turns it
            // into a location with provider "map" that becomes the new search location;
            // onPrepareOptionsMenu enables the item only for pro status 2.
            for (Fragment searchFragment : getSupportFragmentManager().getFragments()) {
                if (searchFragment instanceof PoiMapFragment) {
                    ((PoiMapFragment) searchFragment).mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            CameraPosition cameraPosition;
                            try {
                                cameraPosition = googleMap.a.U2();
                            } catch (RemoteException e) {
                                // The checked RemoteException is rethrown as an unchecked one,
                                // because the map callback cannot declare it.
                                throw new RuntimeRemoteException(e);
                            }
                            LatLng latLng = cameraPosition.target;
                            Location location = new Location("map");
                            location.setLatitude(latLng.latitude);
                            location.setLongitude(latLng.longitude);
                            LocationState.getInstance().setSearchLocation(new LocationEvent(location), true);
                        }
                    });
                }
            }
        }

        // Share, search-here and unknown items all return false from here.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the activity is paused it gets no model callbacks, so the progress item is hidden
        // in case a fetch end would go unseen.
        LocationState.getInstance().observers.remove(this);
        setProgressVisible(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchHere = menu.findItem(R.id.searchHere);
        // Non-pro users see a pro-only suffix on a disabled item. The item is visible on the map
        // page (index 1) or in two-pane mode, where the map is always on screen.
        searchHere.setTitle(getString(R.string.search_here) + ((ProVersionManager.getInstance().getProStatus() == 2) ? "" : " (" + getString(R.string.pro_only) + ")"));
        searchHere.setEnabled(ProVersionManager.getInstance().getProStatus() == 2);
        searchHere.setVisible(((ViewPager) findViewById(R.id.viewPager)).getCurrentItem() == 1 || ScreenHelper.isTwoPane(this));

        // The category filter is offered only when the package name contains the given substring.
        menu.findItem(R.id.filter).setVisible(getPackageName().contains("aroundme"));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering again and refreshing every view catches up on model changes missed while
        // paused; the pro status is refreshed so its listeners can react.
        LocationState.getInstance().observers.add(this);

        ProVersionManager.getInstance().refresh();

        updateActionBarTitle();
        updateDrawerHeader();
        updateSearchItemVisibility();
        updateAdVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // if the phone rotates the activity is re-created!
        // check if geo-coding is still running
        if (geoCodingTask != null && geoCodingTask.getStatus() != AsyncTask.Status.FINISHED) {
            savedInstanceState.putBoolean("geoCodingActive", true);
            savedInstanceState.putString("geoCodingAddress", geoCodingTask.address);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pro status listeners are registered only between onStart and onStop, a wider window than
        // the LocationState observer's.
        ProVersionManager.getInstance().listeners.add(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ProVersionManager.getInstance().listeners.remove(this);
    }

    /**
     * Address search is typed into the action view, so the search item appears only in
     * address-search mode.
     */
    public final void updateSearchItemVisibility() {
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(LocationState.getInstance().searchSettings.type == PermissionState.eSearchLocation);
        }
    }

    /**
     * Page 0 is the list and page 1 the map; onPrepareOptionsMenu relies on index 1 being the map.
     * A new fragment is created only when getItem is called.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new PoiListFragment();
            }
            return new PoiMapFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.list);
            }
            return getString(R.string.map);
        }

        @Override
        public float getPageWidth(int position) {

            if (ScreenHelper.isTwoPane(AppMainActivity.this)) {
                // In two-pane mode the list page takes its dimension as a fraction of the screen
                // width, capped at half. For example 320 px on a 1280 px screen gives 0.25 for the
                // list and 0.75 for the map, while 320 px on 480 px gives 0.667, capped so each
                // page takes 0.5.
                float width = getResources().getDimension(R.dimen.list_fragment_width) / getResources().getDisplayMetrics().widthPixels;
                width = Math.min(width, 0.5f);
                return position == 0 ? width : 1f - width;
            }

            return 1f;
        }
    }

    /**
     * Keeps its own predictions list instead of the ArrayAdapter storage, so getCount, getItem and
     * getView all read predictions; the list is replaced only when a filter pass returns at least
     * one result.
     */
    public class AutocompleteAdapter extends ArrayAdapter {
        public final AutocompleteFilter autocompleteFilter;
        public final Context context;
        public final GeoDataClient geoDataClient;
        public ArrayList<AutocompletePrediction> predictions;

        public AutocompleteAdapter(Context context) {
            super(context, R.layout.layout_list_item_autocomplete);
            this.context = context;
            this.geoDataClient = Places.getGeoDataClient(AppMainActivity.this);

            AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
            builder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_GEOCODE);

            // limit auto-complete results to Germany (DE)
            boolean limitToGermany = context.getPackageName().contains("cashgrouplocator") || context.getPackageName().contains("cashpoollocator");
            if (limitToGermany) {
                builder.setCountry("de");
            }

            autocompleteFilter = builder.build();
        }

        @Override
        public int getCount() {
            // No predictions yet means an empty dropdown instead of a failed lookup.
            return predictions != null ? predictions.size() : 0;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    // wait for the API result (at most 5 seconds)
                    ArrayList<AutocompletePrediction> filterResults = new ArrayList<>();
                    if (constraint != null) {
                        // Filtering runs on the Filter's worker thread, so waiting for the Places
                        // task does not block the UI. A timeout or failure leaves filterResults
                        // null and the pass reports zero results.
                        Task<AutocompletePredictionBufferResponse> task = geoDataClient.getAutocompletePredictions(constraint.toString(), null, autocompleteFilter);
                        filterResults = null;
                        try {
                            Tasks.await(task, 5, TimeUnit.SECONDS);
                            AutocompletePredictionBufferResponse predictionBuffer = task.getResult();
                            // freezeAndClose copies the predictions out of the buffer and releases
                            // it, so the list stays usable after the buffer is closed.
                            filterResults = DataBufferUtils.freezeAndClose(predictionBuffer);
                        } catch (ExecutionException | InterruptedException | TimeoutException | RuntimeExecutionException e) {
                        }
                    }
                    results.values = filterResults;

                    if (results.values != null) {
                        results.count = filterResults.size();
                    } else {
                        results.count = 0;
                    }

                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {

                    // Zero results, including the null value from a failed lookup or the empty
                    // list from a null constraint, invalidate the dropdown and keep the previous
                    // predictions in place.
                    if (results != null && results.count > 0) {
                        predictions = (ArrayList<AutocompletePrediction>) results.values;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }};
        }

        @Override
        public Object getItem(int position) {
            // Returns the full prediction text, which the text view uses when it turns a selected
            // row into text.
            return predictions.get(position).getFullText(null).toString();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final String text = predictions.get(position).getFullText(null).toString();

            View view = convertView;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_list_item_autocomplete, parent, false);
            }

            LinearLayout autoCompleteLinearLayout = view.findViewById(R.id.autoCompleteTextViewLinearLayout);
            TextView textView = view.findViewById(R.id.autoCompleteTextView);
            ImageView imageView = view.findViewById(R.id.autoCompleteImageView);

            textView.setText(text);

            // Tapping the row text searches that address right away, while tapping the image
            // copies the text into the box for editing: it clears the box, then appends so the
            // cursor ends at the end, and closes the dropdown.
            autoCompleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(AppMainActivity.this, text);
                }
            });

            // The search action view exists by now, because this adapter is attached to its text
            // box only in onCreateOptionsMenu.
            final AutoCompleteTextView searchTextView = searchMenuItem.getActionView().findViewById(R.id.searchTextView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchTextView.setText("");
                    searchTextView.append(text);
                    searchTextView.dismissDropDown();
                }
            });

            return view;
        }
    }

    public static void startSearch(AppMainActivity appMainActivity, String searchString) {

        // Free users see an already loaded interstitial before each search; pro users and free
        // users with no loaded ad go straight to geocoding.
        if (ProVersionManager.getInstance().getProStatus() == 1) {
            InterstitialAd interstitialAd = appMainActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(appMainActivity);
            }
        }

        appMainActivity.geocodeAddress(searchString);
        // Collapsing the search view triggers the collapse listener, which clears the box and
        // hides the keyboard.
        appMainActivity.searchMenuItem.collapseActionView();
    }
}
