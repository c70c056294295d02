// Stand-in for Google Play services' ClientSettings: keeps only the optional API settings (d).
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Api;

import java.util.Map;
import java.util.Set;

public final class ClientSettings {

    public final Map<Api<?>, ?> d;

    public ClientSettings(Account account, Set<?> scopes, Map<Api<?>, ?> optionalApis, int flags,
                          View view, String packageName, String className, n4.a_2 signInOptions) {
        this.d = optionalApis;
    }
}
