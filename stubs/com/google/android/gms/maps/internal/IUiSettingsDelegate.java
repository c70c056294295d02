// Stand-in for Google Maps' UI-settings delegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public interface IUiSettingsDelegate {
    /** Enables or disables the map toolbar. */
    void k1(boolean enabled) throws RemoteException;
}
