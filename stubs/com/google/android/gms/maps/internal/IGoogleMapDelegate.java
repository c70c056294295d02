// Stand-in for Google Maps' map delegate: the camera and contents of a map.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

public interface IGoogleMapDelegate {
    /** The current camera. */
    CameraPosition U2() throws RemoteException;

    /** Moves the camera by a wrapped CameraUpdate. */
    void z3(IObjectWrapper cameraUpdate) throws RemoteException;

    /** Removes all markers, polygons and circles. */
    void clear() throws RemoteException;
}
