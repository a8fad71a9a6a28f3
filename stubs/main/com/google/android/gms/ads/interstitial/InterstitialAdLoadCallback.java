package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback
 * (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback), under the name the game's
 * code uses. The stand-in loader never finds an ad, so nothing calls onAdLoaded.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
