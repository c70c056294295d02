// Stand-in for Google Play services' fused-location API: the last known location, handed on to
// the host's LocationManager (GPS provider). Runs as a call the client executes (it must be connected).
package b4;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;

public final class n0_2 {

    /** The GPS provider's last known location, or null when there is none. */
    public Location a(GoogleApiClient client) {
        return client.f(new LastLocation(client)).location;
    }

    private static final class LastLocation extends ApiCall {
        Location location;

        LastLocation(GoogleApiClient client) {
            super(client);
        }

        @Override
        protected void a(Context context) {
            LocationManager lm = context.getSystemService(LocationManager.class);
            if (lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
    }
}
