// Stand-in for Google Maps' marker delegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface IMarkerDelegate {
    LatLng zzg() throws RemoteException; // position

    String b() throws RemoteException; // title

    String c() throws RemoteException; // snippet

    void O3(IObjectWrapper icon) throws RemoteException; // setIcon

    void p3(String snippet) throws RemoteException; // setSnippet

    void zzd() throws RemoteException; // remove
}
