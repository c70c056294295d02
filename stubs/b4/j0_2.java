// Stand-in for Google Play services' request for location updates: registers for GPS updates with
// the host's LocationManager (at the request's interval, on the main looper) and forwards each
// location to the listener's e(Location).
package b4;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

import g4.d_2;

public final class j0_2 extends ApiCall {

    /** The LocationManager listener registered for each app listener; k0_2 removes them. */
    static final Map<d_2, LocationListener> REGISTERED = new HashMap<>();

    private final LocationRequest request;
    private final d_2 listener;

    public j0_2(GoogleApiClient client, LocationRequest request, d_2 listener) {
        super(client);
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void a(Context context) {
        LocationListener forward;
        synchronized (REGISTERED) {
            // A second request for the same listener replaces the first one's registration.
            forward = REGISTERED.computeIfAbsent(listener, l -> l::e);
        }
        context.getSystemService(LocationManager.class).requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request.e, 0f, forward, Looper.getMainLooper());
    }
}
