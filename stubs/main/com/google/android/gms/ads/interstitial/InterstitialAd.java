package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd
 * (com.google.android.gms.ads.interstitial.InterstitialAd), under the name the game's code uses.
 * load runs the SDK's own load task (AdLoadTask) on the calling thread; its stand-in loader finds no
 * ad, so the callback hears of a failure and no InterstitialAd is ever handed out.
 */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new AdLoadTask(context, adUnitId, adRequest, loadCallback).run();
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
