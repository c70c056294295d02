// Stand-in for Google Play services' location updates request: GPS updates from the host's LocationManager.
package b4;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

import g4.d_2;

public final class j0_2 implements GoogleApiClient.ApiCall {

    /** The LocationManager listener of each app listener; k0_2 removes them. */
    static final Map<d_2, LocationListener> REGISTERED = new HashMap<>();

    private final LocationRequest request;
    private final d_2 listener;

    public j0_2(GoogleApiClient client, LocationRequest request, d_2 listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void a(Context context) {
        LocationListener forward = REGISTERED.computeIfAbsent(listener, l -> l::e);
        context.getSystemService(LocationManager.class).requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request.e, 0f, forward, Looper.getMainLooper());
    }
}
