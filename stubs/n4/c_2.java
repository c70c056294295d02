// Stand-in for Google Play services' sign-in API: its client builder (a) and the API (b). The host
// has no sign-in service and no accounts: the client connects at once with nobody signed in.
package n4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class c_2 {

    private c_2() {
    }

    public static final Api.a_3<o4.a_2, a_2> a = new Api.a_3<o4.a_2, a_2>() {
        @Override
        public o4.a_2 a(Context context, Looper looper, ClientSettings clientSettings, a_2 options,
                        GoogleApiClient.a_2 connectionCallbacks,
                        GoogleApiClient.b_2 connectionFailedListener) {
            return new o4.a_2() {
                private boolean connected;

                @Override
                public boolean d() {
                    return true;
                }

                @Override
                public void connect() {
                    if (!connected) {
                        connected = true;
                        connectionCallbacks.onConnected(null);
                    }
                }

                @Override
                public void disconnect() {
                    connected = false;
                }

                @Override
                public boolean isConnected() {
                    return connected;
                }
            };
        }
    };

    public static final Api<a_2> b = new Api<>("sign-in", a);
}
