// Stand-in for Mobile Ads' LoadAdError: here always "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    @Override
    public String toString() {
        return "code 3: No fill: the ad-service stand-in loads no ads. (com.google.android.gms.ads)";
    }
}
