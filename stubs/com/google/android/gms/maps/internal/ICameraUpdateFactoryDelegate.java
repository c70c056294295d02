// Stand-in for Google Maps' camera-update factory delegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface ICameraUpdateFactoryDelegate {
    IObjectWrapper D2(LatLng latLng) throws RemoteException; // newLatLng
}
