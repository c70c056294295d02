// Stand-in for Google Play services' GoogleApiClient implementation. connect() connects each API
// client (which reports through its m3.t0_2 callbacks); once every required API is connected, the
// connection callbacks get onConnected, posted to the client's Looper. Failures and suspensions are
// posted the same way. There is no sign-in service in this host: the sign-in arguments are accepted
// and not used.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import m3.t0_2;

public final class n_2 extends GoogleApiClient {

    private final Context context;
    private final Lock lock;
    private final Handler handler;
    private final k3.f_2 availability;
    private final Map<Api<?>, Boolean> optionalApis;
    private final Map<Object, Api.f_2> clients;
    private final List<GoogleApiClient.a_2> callbacks;
    private final List<GoogleApiClient.b_2> listeners;
    private final List<ApiCall> queued = new ArrayList<>();
    private boolean connecting;
    private boolean connected;
    /** Counts connects and disconnects, so a posted callback of an earlier connection is dropped. */
    private int generation;

    public n_2(Context context, Lock lock, Looper looper, ClientSettings clientSettings,
               k3.f_2 availability, Api.a_3<? extends o4.a_2, n4.a_2> signInClientBuilder,
               Map<Api<?>, Boolean> apiConnectionTypes, List<GoogleApiClient.a_2> connectionCallbacks,
               List<GoogleApiClient.b_2> connectionListeners, Map<Object, Api.f_2> clients,
               int clientId, int signInMode, List<t0_2> clientCallbacks) {
        this.context = context;
        this.lock = lock;
        this.handler = new Handler(looper);
        this.availability = availability;
        this.optionalApis = apiConnectionTypes;
        this.clients = clients;
        this.callbacks = new ArrayList<>(connectionCallbacks);
        this.listeners = new ArrayList<>(connectionListeners);
        Relay relay = new Relay();
        for (t0_2 perApi : clientCallbacks) {
            perApi.a(relay, relay);
        }
    }

    /**
     * Sign-in mode of a set of API clients: 0 when none of them requires sign-in; otherwise 1 when
     * sign-in is to happen while connecting ({@code signInOnConnect}), 2 when it is left for later.
     */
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
        lock.lock();
        try {
            if (connected || connecting) {
                return;
            }
            generation++;
            int code = availability.c(context, k3.g_2.a);
            if (code != 0) {
                postFailure(new k3.b_2(code));
                return;
            }
            connecting = true;
            for (Api.f_2 client : new ArrayList<>(clients.values())) {
                client.connect();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void disconnect() {
        lock.lock();
        try {
            generation++;
            connecting = false;
            connected = false;
            queued.clear();
            for (Api.f_2 client : clients.values()) {
                client.disconnect();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isConnected() {
        lock.lock();
        try {
            return connected;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T extends ApiCall> T d(T call) {
        checkOwn(call);
        lock.lock();
        try {
            if (connected) {
                call.a(context);
            } else {
                queued.add(call);
            }
            return call;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T extends ApiCall> T f(T call) {
        checkOwn(call);
        lock.lock();
        try {
            if (!connected) {
                throw new IllegalStateException("the client is not connected");
            }
            call.a(context);
            return call;
        } finally {
            lock.unlock();
        }
    }

    private void checkOwn(ApiCall call) {
        if (call.client != this) {
            throw new IllegalArgumentException("The call was made for another GoogleApiClient");
        }
    }

    /** True when every API that is not optional has a connected client. */
    private boolean requiredApisConnected() {
        for (Map.Entry<Api<?>, Boolean> e : optionalApis.entrySet()) {
            if (Boolean.TRUE.equals(e.getValue())) {
                continue;
            }
            Api.f_2 client = clients.get(e.getKey().b);
            if (client == null || !client.isConnected()) {
                return false;
            }
        }
        return true;
    }

    private void postFailure(k3.b_2 result) {
        final int gen = generation;
        for (GoogleApiClient.b_2 listener : listeners) {
            handler.post(() -> {
                if (gen == generation) {
                    listener.onConnectionFailed(result);
                }
            });
        }
    }

    /** Receives what the API clients report through their m3.t0_2 callbacks. */
    private final class Relay implements GoogleApiClient.a_2, GoogleApiClient.b_2 {
        @Override
        public void onConnected(Bundle connectionHint) {
            lock.lock();
            try {
                if (!connecting || !requiredApisConnected()) {
                    return;
                }
                connecting = false;
                connected = true;
                final int gen = generation;
                for (GoogleApiClient.a_2 callback : callbacks) {
                    handler.post(() -> {
                        if (gen == generation && connected) {
                            callback.onConnected(connectionHint);
                        }
                    });
                }
                List<ApiCall> calls = new ArrayList<>(queued);
                queued.clear();
                for (ApiCall call : calls) {
                    call.a(context);
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            lock.lock();
            try {
                if (!connected) {
                    return;
                }
                connected = false;
                final int gen = ++generation;
                for (GoogleApiClient.a_2 callback : callbacks) {
                    handler.post(() -> {
                        if (gen == generation) {
                            callback.onConnectionSuspended(cause);
                        }
                    });
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onConnectionFailed(k3.b_2 result) {
            lock.lock();
            try {
                if (!connecting && !connected) {
                    return;
                }
                connecting = false;
                connected = false;
                queued.clear();
                for (Api.f_2 client : clients.values()) {
                    client.disconnect();
                }
                generation++;
                postFailure(result);
            } finally {
                lock.unlock();
            }
        }
    }
}
