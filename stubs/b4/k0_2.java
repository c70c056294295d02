// Stand-in for Google Play services' removal of location updates: unregisters the listener's GPS
// updates (made by j0_2) from the host's LocationManager.
package b4;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;

import g4.d_2;

public final class k0_2 extends ApiCall {

    private final d_2 listener;

    public k0_2(GoogleApiClient client, d_2 listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    protected void a(Context context) {
        LocationListener forward;
        synchronized (j0_2.REGISTERED) {
            forward = j0_2.REGISTERED.remove(listener);
        }
        if (forward != null) {
            context.getSystemService(LocationManager.class).removeUpdates(forward);
        }
    }
}
