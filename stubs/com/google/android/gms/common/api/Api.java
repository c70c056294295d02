// Stand-in for Google Play services' Api descriptor: a named API with the builder that makes its
// client (a), the key its client is kept under (b) and its name (c).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O> {

    /** Builds this API's client. */
    public final a_3<?, O> a;
    /** The key of this API's client in a GoogleApiClient. */
    public final Object b;
    /** The API's name. */
    public final String c;

    public Api(String name, a_3<?, O> clientBuilder) {
        this.a = clientBuilder;
        this.b = new Object();
        this.c = name;
    }

    /** Builds the client of an API; the client reports its connection to the given callbacks. */
    public abstract static class a_3<C extends f_2, O> {
        public abstract C a(Context context, Looper looper, ClientSettings clientSettings, O options,
                            GoogleApiClient.a_2 connectionCallbacks, GoogleApiClient.b_2 connectionFailedListener);
    }

    /** The client of one API. connect() reports to the callbacks the client was built with. */
    public interface f_2 {
        /** Whether the client requires sign-in. */
        boolean d();

        void connect();

        void disconnect();

        boolean isConnected();
    }
}
