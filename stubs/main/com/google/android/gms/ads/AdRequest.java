package com.google.android.gms.ads;

import request.LoadRequest;

/**
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest), under the name
 * the game's code uses. It carries no targeting: the stand-in loader reads nothing from it.
 */
public class AdRequest extends LoadRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
