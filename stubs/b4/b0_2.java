// Stand-in for Google Play services' location settings check: 0 GPS on, 6 GPS off, 8502 no GPS.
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

import java.util.List;

import g4.f_2;
import g4.g_2;
import g4.h_2;

public final class b0_2 implements GoogleApiClient.ApiCall {

    private g_2 result;

    /**
     * The client and request are ignored, so unlike the real check, the result depends only on
     * which providers exist and are on.
     */
    public b0_2(GoogleApiClient client, f_2 request) {
    }

    @Override
    public void a(Context context) {
        LocationManager lm = context.getSystemService(LocationManager.class);
        List<String> providers = lm.getAllProviders();
        boolean gpsPresent = providers.contains(LocationManager.GPS_PROVIDER);
        boolean gps = gpsPresent && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = providers.contains(LocationManager.NETWORK_PROVIDER)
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
        result = new g_2(status, new h_2(gps, network));
    }

    /** Posts the result to the callback on the main looper. */
    public void g(l3.h_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
