package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus
 * (com.google.android.gms.ads.initialization.InitializationStatus), under the name the game's code
 * uses. The game reads nothing from it.
 */
public interface InitializationStatus {
}
