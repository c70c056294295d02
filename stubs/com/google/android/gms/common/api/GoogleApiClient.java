// Stand-in for Google Play services' GoogleApiClient (implemented by internal.n_2).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public abstract class GoogleApiClient {

    public static final Set<GoogleApiClient> d = new HashSet<>();

    public interface a_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface b_2 {
        void onConnectionFailed(k3.b_2 result);
    }

    /** A call the client runs at once with its context. */
    public interface ApiCall {
        void a(Context context);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract <T extends ApiCall> T d(T call);

    public abstract <T extends ApiCall> T f(T call);
}
