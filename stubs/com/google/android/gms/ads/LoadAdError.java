// Stand-in for Mobile Ads' LoadAdError: why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What every load in this stand-in reports: code 3, no ad to show. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill: the ad-service stand-in loads no ads.", "com.google.android.gms.ads");
    }
}
