package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms.ads.AdLoadCallback), under
 * the name AdLoadTask uses: the loader tells it of the error when no ad loads.
 */
public abstract class AdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
