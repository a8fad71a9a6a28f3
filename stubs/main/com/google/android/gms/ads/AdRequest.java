package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest), under the name
 * the game's code uses. It carries no targeting: the stand-in loader reads nothing from it.
 * toInternal() gives the form the internal loader takes; the stand-in has no separate internal form,
 * so it is the request itself.
 */
public class AdRequest {

    public AdRequest toInternal() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
