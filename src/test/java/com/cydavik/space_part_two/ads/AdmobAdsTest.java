/*
 * Checks that loading an interstitial with a null activity ends with the kept ad cleared. It
 * plants an ad whose callback setter and show do nothing, calls loadAdd, then expects
 * mInterstitialAd to be null, which the test reads as the failed-load callback having run.
 */
package com.cydavik.space_part_two.ads;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

public class AdmobAdsTest {

    @Test
    public void loadRunsAdLoadTaskAndReportsNoAdToTheCallback() {
        // The ads stand-ins do not touch the activity.
        AdmobAds ads = new AdmobAds(null);
        ads.mInterstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }
        };
        ads.loadAdd(null);
        // Only onAdFailedToLoad clears the kept ad.
        assertNull(ads.mInterstitialAd);
    }
}
