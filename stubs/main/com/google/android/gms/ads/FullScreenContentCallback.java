package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback
 * (com.google.android.gms.ads.FullScreenContentCallback), under the name the game's code uses.
 * No ad is ever loaded here, so nothing is shown and nothing calls these.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
