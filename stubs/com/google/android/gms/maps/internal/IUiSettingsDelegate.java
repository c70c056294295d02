// Stand-in for Google Maps' UI-settings delegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public interface IUiSettingsDelegate {
    void k1(boolean enabled) throws RemoteException; // map toolbar
}
