/*
 * Shows full-screen interstitial ads through the CrossPlatformAds interface, keeping at most one
 * loaded ad in mInterstitialAd. The constructor starts the Mobile Ads SDK and loads the first ad
 * once initialization completes. showAd either shows the held ad or, if none is ready, only starts
 * a new load. After an ad is dismissed or fails to show, the field is cleared and the next load
 * begins, so each loaded ad is shown at most once.
 */
package com.cydavik.space_part_two.ads;

import android.app.Activity;

import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.misc.CrossPlatformAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobAds implements CrossPlatformAds {

    protected InterstitialAd mInterstitialAd;
    protected Activity activity;

    public AdmobAds(final Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdd(activity);
            }
        });
    }

    protected void loadAdd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id depends on SpaceGamePartTwo.ENVIRONMENT: development builds use the first
        // id and every other environment uses the second.
        InterstitialAd.load(activity, SpaceGamePartTwo.ENVIRONMENT == SpaceGamePartTwo.Environments.development ?
                        "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the next showAd call asks for a
                        // new ad instead of showing one.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void showAd() {
        // The check and the show are posted to the activity's UI thread, so showAd returns before
        // any ad is shown or loaded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no ad ready, this call shows nothing; it only requests an ad that a later
                // call can show.
                if (mInterstitialAd == null) {
                    loadAdd(activity);
                } else {
                    // The callback is attached before show so that the ad that was used is dropped
                    // and a fresh one is loaded whether the ad closes normally or cannot be
                    // displayed.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            loadAdd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            mInterstitialAd = null;
                            loadAdd(activity);
                        }
                    });
                    mInterstitialAd.show(activity);
                }
            }
        });
    }
}
