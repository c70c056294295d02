// Stand-in for Google Play services' per-API connection callbacks: an API client reports its
// connection here, and these pass it on to the GoogleApiClient (n_2) that owns the client. A
// failure of an optional API is not passed on: the GoogleApiClient connects without that API.
package m3;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class t0_2 implements GoogleApiClient.a_2, GoogleApiClient.b_2 {

    private final Api<?> api;
    private final boolean optional;
    private GoogleApiClient.a_2 connectedTo;
    private GoogleApiClient.b_2 failedTo;

    public t0_2(Api<?> api, boolean optional) {
        this.api = api;
        this.optional = optional;
    }

    /** Links these callbacks to the GoogleApiClient that owns the API's client. */
    public void a(GoogleApiClient.a_2 connectionCallbacks, GoogleApiClient.b_2 connectionFailedListener) {
        this.connectedTo = connectionCallbacks;
        this.failedTo = connectionFailedListener;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (connectedTo != null) {
            connectedTo.onConnected(connectionHint);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (connectedTo != null) {
            connectedTo.onConnectionSuspended(cause);
        }
    }

    @Override
    public void onConnectionFailed(k3.b_2 result) {
        if (!optional && failedTo != null) {
            failedTo.onConnectionFailed(result);
        }
    }

    @Override
    public String toString() {
        return "callbacks of " + api.c;
    }
}
