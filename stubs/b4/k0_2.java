// Stand-in for Google Play services' removal of location updates (those made by j0_2).
package b4;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import g4.d_2;

public final class k0_2 implements GoogleApiClient.ApiCall {

    private final d_2 listener;

    public k0_2(GoogleApiClient client, d_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(Context context) {
        LocationListener forward = j0_2.REGISTERED.remove(listener);
        if (forward != null) {
            context.getSystemService(LocationManager.class).removeUpdates(forward);
        }
    }
}
