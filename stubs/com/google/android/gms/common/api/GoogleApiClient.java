// Stand-in for Google Play services' API client (GoogleApiClient): the members the app calls.
// The one implementation is com.google.android.gms.common.api.internal.n_2.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ApiCall;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class GoogleApiClient {

    /** Every client built by the app; callers guard it with its own monitor. Weak, so it keeps no activity alive. */
    public static final Set<GoogleApiClient> d = Collections.newSetFromMap(new WeakHashMap<>());

    /** Connection callbacks. */
    public interface a_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Connection-failure listener. */
    public interface b_2 {
        void onConnectionFailed(k3.b_2 result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    /** Enqueues a call: it runs now when connected, otherwise once the connection is made. Returns the call. */
    public abstract <T extends ApiCall> T d(T call);

    /** Executes a call now; the client must be connected (IllegalStateException otherwise). Returns the call. */
    public abstract <T extends ApiCall> T f(T call);
}
