// Stand-in for Google Play services' Api descriptor: client builder (a), client key (b), name (c).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O> {

    public final a_3<?, O> a;
    public final Object b = new Object();
    public final String c;

    public Api(String name, a_3<?, O> clientBuilder) {
        this.a = clientBuilder;
        this.c = name;
    }

    public interface a_3<C extends f_2, O> {
        C a(Context context, Looper looper, ClientSettings settings, O options,
            GoogleApiClient.a_2 callbacks, GoogleApiClient.b_2 failedListener);
    }

    public interface f_2 {
        /** Whether the client requires sign-in. */
        boolean d();
    }
}
