// Stand-in for Google Play services' IObjectWrapper: an opaque handle.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
