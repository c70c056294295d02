/*
 * Runs a Google Play services location client for this activity and pushes each location it gets
 * into the shared LocationState singleton. The client is built by hand in onCreate, connected in
 * onStart and disconnected in onStop. Once connected, requestLocationUpdates checks the location
 * settings asynchronously, then either submits a request built from req or launches a resolution
 * dialog, and onActivityResult retries after a successful resolution. Permission outcomes set
 * LocationState.permissionDenied and send a full-change notification only when that flag flips.
 * onResume also offers a Play services repair dialog, may show a changelog, and may start a
 * database refresh.
 */
package app.locator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b4.b0_2;
import b4.j0_2;
import b4.k0_2;

import changelog.ChangeLog;
import changelog.ChangeLogCloseListener;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;

import data.DatabaseStatus;
import data.LastUpdateStore;

import de.alratia.toiletlocator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import l3.g_2;
import l3.h_2;

import logging.AppLogger;

import m3.t0_2;

import data.ChangeType;
import model.LocationEvent;
import data.PermissionState;

import model.LocationState;

import tasks.DatabaseUpdateTask;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.b_2, GoogleApiClient.a_2, g4.d_2 {

    /**
     * Request codes that tell apart the results coming back to onActivityResult and
     * onRequestPermissionsResult; only REQUEST_ENABLE_LOCATION and
     * MY_PERMISSIONS_REQUEST_FINE_LOCATION are acted on there.
     */
    private static final int REQUEST_ENABLE_LOCATION = 7774;
    private static final int REQUEST_CHECK_PLAY_SERVICES = 7773;
    public static final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 7775;

    /**
     * Assigned at the end of onCreate and used by onStart, onStop and every update request, so it
     * must not be touched before onCreate has run.
     */
    public GoogleApiClient googleApiClient;

    @Override
    public void onConnected(Bundle bundle) {
        // Connected to Google Play services!
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        } else {
            // Without the permission, the user is asked only when the search is set to use the
            // user's location, so other search types never trigger the system prompt.
            if (LocationState.getInstance().searchSettings.type == PermissionState.eUserLocation) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_FINE_LOCATION);
            }
        }
    }

    public void requestLocationUpdates() {
        // Clears the denied flag before asking for updates, and notifies listeners only if it was
        // set, so a repeated grant does not cause redundant full refreshes.
        boolean wasDenied = LocationState.getInstance().permissionDenied;
        LocationState.getInstance().permissionDenied = false;
        if (wasDenied) {
            LocationState.getInstance().notifyChange(ChangeType.eFullChange);
        }

        try {
            Location loc = g4.e_2.b.a(googleApiClient);
            if (loc != null) {
                // Seeds LocationState with a known position right away, if there is one, so the
                // screen need not wait for the first periodic update.
                LocationState.getInstance().setLocation(new LocationEvent(loc));
            }
            final LocationRequest req = new LocationRequest();
            // Update interval of 5 seconds
            LocationRequest.f(5000L);
            req.e = 5000L;
            if (!req.g) {
                req.f = (long) (5000L / 6.0);
            }
            // Fastest update interval of 2 seconds
            LocationRequest.f(2000L);
            req.g = true;
            req.f = 2000L;
            req.b(LocationRequest.PRIORITY_HIGH_ACCURACY);
            ArrayList<LocationRequest> reqs = new ArrayList<>();
            reqs.add(req);
            // Wraps the single-element list holding req, so the settings check below is made
            // against exactly this request.
            final g4.f_2 locSettingsReq = new g4.f_2(reqs, false, false, null);

            // Check the location settings
            googleApiClient.d(new b0_2(googleApiClient, locSettingsReq)).g(new h_2() {
                @Override
                public void a(g_2 result) {
                    g4.g_2 locSettingsRes = (g4.g_2) result;
                    try {
                        Status status = locSettingsRes.d;
                        g4.h_2 locSettingsStates = locSettingsRes.e;
                        switch (status.e) {
                            case 6:
                                // Location settings are not satisfied, but this can be fixed
                                // by showing the user a dialog.
                                if (locSettingsStates.e || locSettingsStates.d) {
                                    // The client may have disconnected (for example in onStop)
                                    // before this callback runs, so the request is submitted only
                                    // while still connected.
                                    if (googleApiClient.isConnected()) {
                                        // Fails fast with the given message if the calling thread
                                        // has no prepared Looper.
                                        Preconditions.checkNotNull(Looper.myLooper(),
                                                "Calling thread must be a prepared Looper thread.");
                                        googleApiClient.f(new j0_2(googleApiClient, req, MainActivity.this));
                                    }
                                } else {
                                    try {
                                        // Show the dialog of the resolution,
                                        // and check the result in onActivityResult().
                                        PendingIntent resolution = status.g;
                                        if (resolution != null) {
                                            // A RESULT_OK coming back under
                                            // REQUEST_ENABLE_LOCATION calls requestLocationUpdates
                                            // again, which reruns the whole settings check instead
                                            // of assuming it now passes.
                                            MainActivity.this.startIntentSenderForResult(resolution.getIntentSender(),
                                                    REQUEST_ENABLE_LOCATION, null, 0, 0, 0);
                                        }
                                    } catch (IntentSender.SendIntentException e) {
                                        AppLogger.getInstance().log(e);
                                    }
                                }
                                break;
                            case 0:
                                // Location settings are satisfied.
                                if (googleApiClient.isConnected()) {
                                    Preconditions.checkNotNull(Looper.myLooper(),
                                            "Calling thread must be a prepared Looper thread.");
                                    googleApiClient.f(new j0_2(googleApiClient, req, MainActivity.this));
                                }
                                break;
                            case 8502:
                                // Location settings are not satisfied. However, we have no way
                                // to fix the settings so we won't show the dialog.
                                Toast.makeText(MainActivity.this, R.string.error_obtaining_location, Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (SecurityException e) {
                        AppLogger.getInstance().log(e);
                    }
                }
            });
        } catch (SecurityException e) {
            AppLogger.getInstance().log(e);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Intentionally left empty.
    }

    @Override
    public void onConnectionFailed(k3.b_2 connectionResult) {
        // The connectionResult is not inspected; every connection failure shows the same message.
        Toast.makeText(this, R.string.error_play_services_connect, Toast.LENGTH_LONG).show();
    }

    @Override
    public void e(Location location) {
        LocationState.getInstance().setLocation(new LocationEvent(location));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for REQUEST_CHECK_PLAY_SERVICES and any other request code fall through without
        // action.
        switch (requestCode) {
            case REQUEST_ENABLE_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        requestLocationUpdates();
                        break;
                    default:
                        // Any result other than RESULT_OK, including the user cancelling the
                        // dialog, leaves the settings as they are and just reports the failure.
                        Toast.makeText(this, R.string.error_obtaining_location, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocationState is initialised before the client exists, so the callbacks above can rely
        // on the singleton.
        LocationState.getInstance().init(this);

        // Build the GoogleApiClient with the location services API
        Set scopes = new HashSet<>();
        Set requiredScopes = new HashSet<>();
        ArrayMap optionalApis = new ArrayMap<>();
        Map apis = new ArrayMap<>();
        k3.f_2 apiAvailability = k3.f_2.d;
        Api.a_3<o4.a_2, n4.a_2> signInClientBuilder = n4.c_2.a;
        ArrayList<GoogleApiClient.a_2> connectionCallbacks = new ArrayList<>();
        ArrayList<GoogleApiClient.b_2> connectionListeners = new ArrayList<>();
        Looper mainLooper = getMainLooper();
        String packageName = getPackageName();
        String className = getClass().getName();
        // This activity is added to both listener lists because it implements both interfaces; the
        // null checks on this always pass.
        Preconditions.checkNotNull(this, "Listener must not be null");
        connectionCallbacks.add(this);
        Preconditions.checkNotNull(this, "Listener must not be null");
        connectionListeners.add(this);
        Api locationApi = g4.e_2.a;
        Preconditions.checkNotNull(locationApi, "Api must not be null");
        apis.put(locationApi, null);
        Preconditions.checkNotNull(locationApi.a, "Base client builder must not be null");
        List impliedScopes = Collections.emptyList();
        requiredScopes.addAll(impliedScopes);
        scopes.addAll(impliedScopes);
        Preconditions.b(!apis.isEmpty(), "must call addApi() to add at least one API");
        n4.a_2 defaultSignInOptions = n4.a_2.b;
        Api<n4.a_2> signInApi = n4.c_2.b;
        // Uses default sign-in options unless the map holds signInApi as a key; only locationApi
        // was added here.
        n4.a_2 signInOptions = apis.containsKey(signInApi) ? (n4.a_2) apis.get(signInApi) : defaultSignInOptions;
        ClientSettings clientSettings = new ClientSettings(null, scopes, optionalApis, 0,
                null, packageName, className, signInOptions);
        Map optionalApiSettings = clientSettings.d;
        ArrayMap apiConnectionTypes = new ArrayMap<>();
        ArrayMap clients = new ArrayMap<>();
        ArrayList<t0_2> clientCallbacks = new ArrayList<>();
        Iterator iterator = apis.keySet().iterator();
        Api signInApiInUse = null;
        // Builds one client per added API on the main looper, keyed by api.b; the same t0_2 object
        // is passed as both callback arguments.
        while (iterator.hasNext()) {
            Api api = (Api) iterator.next();
            Object options = apis.get(api);
            boolean optional = optionalApiSettings.get(api) != null;
            apiConnectionTypes.put(api, optional);
            t0_2 callbacks = new t0_2(api, optional);
            clientCallbacks.add(callbacks);
            Api.a_3 clientBuilder = api.a;
            Objects.requireNonNull(clientBuilder, "null reference");
            Api.f_2 client = clientBuilder.a(this, mainLooper, clientSettings, options, callbacks, callbacks);
            clients.put(api.b, client);
            // At most one API whose client reports d() as true is allowed; a second one throws,
            // naming both APIs by their c field.
            if (client.d()) {
                if (signInApiInUse != null) {
                    throw new IllegalStateException(api.c + " cannot be used with " + signInApiInUse.c);
                }
                signInApiInUse = api;
            }
        }
        if (signInApiInUse != null && !scopes.equals(requiredScopes)) {
            throw new IllegalStateException(String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                    signInApiInUse.c));
        }
        // signInMode is computed from the built clients and passed into the n_2 constructor.
        int signInMode = n_2.n(clients.values(), true);
        n_2 apiClient = new n_2(this, new ReentrantLock(), mainLooper, clientSettings, apiAvailability,
                signInClientBuilder, apiConnectionTypes, connectionCallbacks, connectionListeners, clients, -1,
                signInMode, clientCallbacks);
        Set<GoogleApiClient> allClients = GoogleApiClient.d;
        // GoogleApiClient.d is a static set shared across clients, so it is updated under its own
        // lock.
        synchronized (allClients) {
            allClients.add(apiClient);
        }
        googleApiClient = apiClient;

        SharedPreferences defaultValuesMarker = getSharedPreferences("_has_set_default_values", MODE_PRIVATE);
        androidx.preference.PreferenceManager preferenceManager = new androidx.preference.PreferenceManager(this);
        // Points preferenceManager at the same file that getDefaultSharedPreferences reads before R.xml.settings
        // is applied.
        preferenceManager.setSharedPreferencesName(getPackageName() + "_preferences");
        preferenceManager.setSharedPreferencesMode(MODE_PRIVATE);
        preferenceManager.inflateFromResource(this, R.xml.settings, null);
        SharedPreferences.Editor editor = defaultValuesMarker.edit();
        // The marker goes into its own private file, separate from the settings file, and is
        // rewritten with true on every onCreate.
        editor.putBoolean("_has_set_default_values", true);
        editor.apply();

        //Save timestamp on first app start
        if (PreferenceManager.getDefaultSharedPreferences(this).getLong(getResources().getString(R.string.first_start_key), -1) == -1) {
            SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(this).edit();
            settings.putLong(getResources().getString(R.string.first_start_key), System.currentTimeMillis());
            settings.apply();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationUpdates();
                } else {
                    // changed is true only when the flag was clear, so repeated denials notify
                    // listeners once and then stay quiet.
                    boolean changed = !LocationState.getInstance().permissionDenied;
                    LocationState.getInstance().permissionDenied = true;
                    if (changed) {
                        LocationState.getInstance().notifyChange(ChangeType.eFullChange);
                    }
                }
                // Other request codes fall out of the switch and are ignored.
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //Update Google Play Services if needed
        k3.f_2 api = k3.f_2.d;
        // A return value of 0 skips both dialogs; if the error cannot be resolved, nothing is
        // shown at all.
        int errorCode = api.c(this, k3.g_2.a);
        if (errorCode != 0) {
            // Google Play services is not available, show a dialog if the user can resolve it
            if (api.f(errorCode)) {
                Dialog errDiag = api.d(this, errorCode,
                        REQUEST_CHECK_PLAY_SERVICES);
                errDiag.show();
            }
        }

        //Show changelog, if it is not a watch
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            ChangeLog changeLog = new ChangeLog(this);
            // The changelog is shown only when all three hold: lastVersion is non-empty, it
            // differs from thisVersion, and the show-changelog preference is true, which is also
            // its default when unset.
            if (!changeLog.lastVersion.equals(changeLog.thisVersion)
                    && !changeLog.lastVersion.isEmpty()
                    && PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean(getResources().getString(R.string.show_changelog_key), true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setTitle(getResources().getString(R.string.changelog_title))
                        .setView(changeLog.getView())
                        .setCancelable(false)
                        .setPositiveButton(
                                getResources().getString(R.string.ok), new ChangeLogCloseListener(changeLog));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        //Update the database, if it is older than the configured update interval
        if (DatabaseStatus.isAvailable(this)) {
            long lastUpdateMillis = LastUpdateStore.getLastUpdateTime(this);
            // The interval is stored as a string preference and parsed into milliseconds, since it
            // is compared with a difference of currentTimeMillis values; a non-numeric stored
            // value makes parseLong throw NumberFormatException.
            long updateInterval = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString(getResources().getString(R.string.db_update_interval_key),
                    getResources().getString(R.string.value_weekly)));
            // A value of -1 turns automatic updates off. Example: with an interval of 3600000 and
            // a last update 7200000 ms ago, 7200000 > 3600000, so a refresh starts.
            if (updateInterval != -1 && (System.currentTimeMillis() - lastUpdateMillis) > updateInterval) {
                // The static runningTask field holds one task at a time: any previous task is
                // cancelled before a new one replaces it.
                if (DatabaseUpdateTask.runningTask != null)
                    DatabaseUpdateTask.runningTask.cancel(true);
                DatabaseUpdateTask.runningTask = new DatabaseUpdateTask(this, 1, null);
                DatabaseUpdateTask.runningTask.execute();
            }
        }
    }

    @Override
    public void onStart() {
        // Call GoogleApiClient connection when starting the Activity
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (googleApiClient.isConnected()) {
            // The k0_2 call built with this activity is submitted only while connected, whereas
            // disconnect() runs every time.
            googleApiClient.f(new k0_2(googleApiClient, this));
        }
        googleApiClient.disconnect();
        super.onStop();
    }
}
