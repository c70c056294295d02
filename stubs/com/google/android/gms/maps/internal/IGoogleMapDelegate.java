// Stand-in for Google Maps' map delegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

public interface IGoogleMapDelegate {
    CameraPosition U2() throws RemoteException; // camera

    void z3(IObjectWrapper cameraUpdate) throws RemoteException; // moveCamera

    void clear() throws RemoteException;
}
