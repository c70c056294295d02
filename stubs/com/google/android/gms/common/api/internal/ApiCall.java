// Stand-in for Google Play services: the common base of the API calls that a GoogleApiClient
// enqueues (d) or executes (f) -- b4.b0_2, b4.j0_2, b4.k0_2 and the last-location call of b4.n0_2.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

public abstract class ApiCall {

    /** The client the call was made for; only that client runs it. */
    final GoogleApiClient client;

    protected ApiCall(GoogleApiClient client) {
        this.client = Preconditions.checkNotNull(client, "GoogleApiClient must not be null");
    }

    /** Does the call's work, on the connected client's thread, with the client's context. */
    protected abstract void a(Context context);
}
