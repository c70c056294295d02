// Stand-in for Google Play services' ClientSettings: what a GoogleApiClient hands to the builders
// of its API clients. Of the constructor's arguments only the optional API settings are kept (d);
// the stand-in has no accounts, scopes or sign-in.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Api;

import java.util.Map;
import java.util.Set;

public final class ClientSettings {

    /** Settings of the optional APIs: an API with an entry here is optional. */
    public final Map<Api<?>, ?> d;

    public ClientSettings(Account account, Set<?> scopes, Map<Api<?>, ?> optionalApiSettings, int flags,
                          View view, String packageName, String className, n4.a_2 signInOptions) {
        this.d = optionalApiSettings;
    }
}
