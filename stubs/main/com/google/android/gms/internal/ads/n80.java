package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK's internal interstitial loader, under the obfuscated name
 * AdLoadTask uses. There is no ad server here: every load finds no ad and reports that failure
 * (the SDK's "no fill", code 3) to the callback.
 */
public class n80 {

    public n80(Context context, String adUnitId) {
    }

    public void f(AdRequest request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad to show.", "com.google.android.gms.ads"));
    }
}
