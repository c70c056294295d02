// Stand-in for Mobile Ads' internal settings manager, as AppMainActivity's start-up block calls it
// (obfuscated name kept): a singleton whose start-up work does nothing, as no ads are served.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import v3.d_2;
import x3.ow;
import x3.pv0;

public final class l0_2 {

    /** The settings delegate. */
    public interface Delegate {
        /** Registers an initialisation listener. */
        void K3(ow listener) throws RemoteException;

        /** Initialises; afterwards the manager's {@code e} is true. */
        void zze() throws RemoteException;

        /** Hands over an app id and a wrapped object; ignored here. */
        void R3(String appId, d_2<?> wrapper) throws RemoteException;
    }

    private static final l0_2 INSTANCE = new l0_2();

    /** Lock around start-up. */
    public final Object b = new Object();
    /** Set by c(Context). */
    public Delegate c;
    /** Start-up has begun. */
    public boolean d;
    /** Start-up has finished. */
    public boolean e;
    /** Fallback initialiser used when start-up functionality is unavailable. */
    public pv0 g;

    private l0_2() {
    }

    public static l0_2 a() {
        return INSTANCE;
    }

    /** Creates the delegate once. */
    public void c(Context context) {
        if (c == null) {
            c = new Delegate() {
                @Override
                public void K3(ow listener) {
                }

                @Override
                public void zze() {
                    e = true;
                }

                @Override
                public void R3(String appId, d_2<?> wrapper) {
                }
            };
        }
    }

    /** The SDK version string. */
    public String b() {
        return "0.0.0";
    }
}
