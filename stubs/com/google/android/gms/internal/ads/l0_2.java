// Stand-in for Mobile Ads' internal settings manager (obfuscated name kept): start-up does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import v3.d_2;
import x3.ow;
import x3.pv0;

public final class l0_2 {
    private static final l0_2 INSTANCE = new l0_2();
    public final Object b = new Object();
    public l0_2 c; // the delegate
    public boolean d, e; // started, finished
    public pv0 g;

    public static l0_2 a() {
        return INSTANCE;
    }

    public void c(Context context) {
        c = this;
    }

    public String b() {
        return "0.0.0";
    }

    public void K3(ow listener) throws RemoteException {
    }

    public void zze() throws RemoteException {
        e = true;
    }

    public void R3(String appId, d_2<?> wrapper) throws RemoteException {
    }
}
