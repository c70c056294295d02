// Stand-in for Google Play services' Status: code (e; 0 is success) and optional resolution (g).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {

    public final int e;
    public final PendingIntent g;

    public Status(int statusCode, PendingIntent resolution) {
        this.e = statusCode;
        this.g = resolution;
    }
}
