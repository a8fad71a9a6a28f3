package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads.AdError), under the name the
 * game's code uses: an error code, its message and the domain that raised it.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain + " error " + code + ": " + message;
    }
}
