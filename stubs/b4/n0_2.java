// Stand-in for Google Play services' fused-location API: last location from the host's GPS provider.
package b4;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class n0_2 implements GoogleApiClient.ApiCall {

    private Location last;

    /** The GPS provider's last known location, or null. */
    public Location a(GoogleApiClient client) {
        return client.f(new n0_2()).last;
    }

    @Override
    public void a(Context context) {
        LocationManager lm = context.getSystemService(LocationManager.class);
        if (lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }
}
