// Stand-in for Google Play services' per-API connection callbacks (the stand-in clients report nothing).
package m3;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class t0_2 implements GoogleApiClient.a_2, GoogleApiClient.b_2 {

    public t0_2(Api<?> api, boolean optional) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(k3.b_2 result) {
    }
}
