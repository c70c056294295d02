// Stand-in for Google Play services' location services entry point: the location API (a), whose
// client stands for the host's android.location.LocationManager, and the fused-location calls (b).
package g4;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import b4.n0_2;

public final class e_2 {

    private e_2() {
    }

    /** The location API. Its client connects at once when the host has a LocationManager. */
    public static final Api<Void> a = new Api<>("location", new Api.a_3<Api.f_2, Void>() {
        @Override
        public Api.f_2 a(Context context, Looper looper, ClientSettings clientSettings, Void options,
                         GoogleApiClient.a_2 connectionCallbacks,
                         GoogleApiClient.b_2 connectionFailedListener) {
            return new LocationClient(context, connectionCallbacks, connectionFailedListener);
        }
    });

    /** Last location, handed on to the host's LocationManager. */
    public static final n0_2 b = new n0_2();

    /** Client of the location API: the device service is the host's LocationManager. */
    private static final class LocationClient implements Api.f_2 {
        /** Connection result code: the host has no location service. */
        private static final int NO_LOCATION_SERVICE = 1;

        private final Context context;
        private final GoogleApiClient.a_2 callbacks;
        private final GoogleApiClient.b_2 failedListener;
        private boolean connected;

        LocationClient(Context context, GoogleApiClient.a_2 callbacks, GoogleApiClient.b_2 failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        @Override
        public boolean d() {
            return false;
        }

        @Override
        public void connect() {
            if (connected) {
                return;
            }
            if (context.getSystemService(LocationManager.class) == null) {
                failedListener.onConnectionFailed(new k3.b_2(NO_LOCATION_SERVICE));
                return;
            }
            connected = true;
            callbacks.onConnected(null);
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }
}
