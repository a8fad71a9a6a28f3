/*
 * Starts the game on Android: builds the libGDX application with analytics and ad drivers, then
 * plugs an Android purchase manager and a platform listener into static fields of SpaceGamePartTwo
 * so shared game code can reach platform features.
 */
package com.cydavik.space_part_two;

import billing.AndroidPurchaseManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cydavik.space_part_two.ads.AdmobAds;
import com.cydavik.space_part_two.analytics.FireBaseDriver;
import com.cydavik.space_part_two.misc.PlatformListener;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new SpaceGamePartTwo(new FireBaseDriver(this), new AdmobAds(this)), config);
        // The shared purchase manager receives its Android backend here, with this activity passed
        // in as its context.
        SpaceGamePartTwo.purchaseManager.setManager(new AndroidPurchaseManager(this));

        final AndroidLauncher launcher = this;
        SpaceGamePartTwo.platformListener = new PlatformListener() {
            @Override
            public void trigger(String type, final String data) {
                // Only the "alert" type, matched case-insensitively, does anything; other types
                // are ignored. The dialog is posted with runOnUiThread because Android views must
                // be built on the UI thread, while trigger can be called from the game's render
                // thread.
                if (type.equalsIgnoreCase("alert"))
                    launcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(launcher)
                                    .setTitle("Debug alert")
                                    .setMessage(data)
                                    .setPositiveButton("yup", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setNegativeButton("nop", null)
                                    .show();
                        }
                    });
            }
        };
    }
}
