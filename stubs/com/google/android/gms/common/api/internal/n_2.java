// Stand-in for Google Play services' GoogleApiClient implementation: connects at once, posts onConnected.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import m3.t0_2;

public final class n_2 extends GoogleApiClient {

    private final Context context;
    private final Handler handler;
    private final List<GoogleApiClient.a_2> callbacks;
    private boolean connected;

    /**
     * Most arguments are ignored: no API clients are built and no failure listener is ever called.
     */
    public n_2(Context context, Lock lock, Looper looper, ClientSettings settings, k3.f_2 availability,
               Api.a_3<? extends o4.a_2, n4.a_2> signInBuilder, Map<Api<?>, Boolean> apiTypes,
               List<GoogleApiClient.a_2> callbacks, List<GoogleApiClient.b_2> listeners,
               Map<Object, Api.f_2> clients, int clientId, int signInMode, List<t0_2> clientCallbacks) {
        this.context = context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
    }

    /** Sign-in mode: 0 when no client needs sign-in, else 1 (sign in on connect) or 2. */
    public static int n(Collection<Api.f_2> clients, boolean signInOnConnect) {
        for (Api.f_2 client : clients) {
            if (client.d()) {
                return signInOnConnect ? 1 : 2;
            }
        }
        return 0;
    }

    @Override
    public void connect() {
        // Connects at once with a null hint; the real client binds to Play services.
        if (!connected) {
            connected = true;
            for (GoogleApiClient.a_2 callback : callbacks) {
                handler.post(() -> callback.onConnected(null));
            }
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

    @Override
    public <T extends ApiCall> T d(T call) {
        call.a(context);
        return call;
    }

    @Override
    public <T extends ApiCall> T f(T call) {
        call.a(context);
        return call;
    }
}
