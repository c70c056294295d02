// Stand-in for Google Maps' Marker: a handle on a marker of the in-memory map.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IMarkerDelegate;

public final class Marker {
    public final IMarkerDelegate a;

    public Marker(IMarkerDelegate a) {
        this.a = a;
    }

    public LatLng getPosition() {
        try {
            return a.zzg();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public String getTitle() {
        try {
            return a.b();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public String getSnippet() {
        try {
            return a.c();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        try {
            a.O3(icon == null ? null : icon.a);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setSnippet(String snippet) {
        try {
            a.p3(snippet);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void remove() {
        try {
            a.zzd();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
