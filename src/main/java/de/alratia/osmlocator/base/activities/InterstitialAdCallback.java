/*
 * Logs the two outcomes of a shown interstitial ad, dismissal and failure to show, through the app
 * logger; the load callback is stored as given.
 */
package de.alratia.osmlocator.base.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.AppLogger;

/** Logs what becomes of a shown interstitial ad that loadCallback loaded. */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public InterstitialAdCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppLogger.getInstance().log("Interstitial ad dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The AdError's string form is put into the log line in parentheses.
        AppLogger.getInstance().log("Interstitial ad failed to show (" + adError + ")");
    }
}
