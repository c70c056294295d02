// Stand-in for Google Play services' IObjectWrapper: an opaque handle passed to map delegates.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
