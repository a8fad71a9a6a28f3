package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's internal error reporter, under the obfuscated name
 * AdLoadTask uses: c(context) gives the reporter, a(error, label) reports an error of the operation
 * named by the label. Here it prints the report.
 */
public class yf0 {
    private static final yf0 instance = new yf0();

    public static yf0 c(Context context) {
        return instance;
    }

    public void a(Throwable error, String label) {
        System.err.println(label + " failed: " + error);
    }
}
