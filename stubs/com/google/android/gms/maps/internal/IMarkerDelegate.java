// Stand-in for Google Maps' marker delegate: the marker's state on the map.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface IMarkerDelegate {
    /** Position. */
    LatLng zzg() throws RemoteException;

    /** Title. */
    String b() throws RemoteException;

    /** Snippet. */
    String c() throws RemoteException;

    /** Sets the icon (a BitmapDescriptor's wrapper; null for the default marker). */
    void O3(IObjectWrapper icon) throws RemoteException;

    /** Sets the snippet. */
    void p3(String snippet) throws RemoteException;

    /** Removes the marker from its map. */
    void zzd() throws RemoteException;
}
