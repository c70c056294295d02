// Stand-in for Google Play services' location settings check, answered from the host's
// LocationManager: status 0 when the GPS provider is enabled; 6, with a resolution that opens the
// location source settings, when it is present but disabled; 8502 when the host has no GPS provider.
// The result goes to the callback given to g(), posted to the main looper.
package b4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiCall;

import g4.f_2;
import g4.g_2;
import g4.h_2;

public final class b0_2 extends ApiCall {

    private g_2 result;
    private l3.h_2 callback;

    public b0_2(GoogleApiClient client, f_2 request) {
        super(client);
    }

    @Override
    protected void a(Context context) {
        LocationManager lm = context.getSystemService(LocationManager.class);
        boolean gpsPresent = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean gps = gpsPresent && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status;
        if (!gpsPresent) {
            status = new Status(8502, null);
        } else if (gps) {
            status = new Status(0, null);
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            status = new Status(6, PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE));
        }
        synchronized (this) {
            result = new g_2(status, new h_2(gps, network));
        }
        deliver();
    }

    /** Sets the callback that gets the result once the check has run. */
    public void g(l3.h_2 resultCallback) {
        synchronized (this) {
            callback = resultCallback;
        }
        deliver();
    }

    private void deliver() {
        final l3.h_2 to;
        final g_2 res;
        synchronized (this) {
            if (callback == null || result == null) {
                return;
            }
            to = callback;
            res = result;
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> to.a(res));
    }
}
