/*
 * Switches between a banner ad view and a text view shown in its place, driven by the ad library's
 * load callbacks. A loaded ad makes the banner visible and removes the text from the layout; a
 * failed load logs the error and does the reverse.
 */
package advertising;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import logging.AppLogger;

/** Shows the banner once one has loaded, and the ad text in its place when none could be loaded. */
public class AdStatusListener extends AdListener {
    public final Activity activity;
    public final TextView adTextView;
    public final AdView adView;

    public AdStatusListener(Activity activity, TextView adTextView, AdView adView) {
        this.activity = activity;
        this.adTextView = adTextView;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
        adTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AppLogger.getInstance().log("Failed to load banner ad (" + error + ")");
        // GONE rather than INVISIBLE, so the unfilled banner takes no space and the text can sit
        // where it was.
        adView.setVisibility(View.GONE);
        adTextView.setVisibility(View.VISIBLE);
    }
}
