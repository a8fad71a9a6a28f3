/*
 * Runnable that keeps its four arguments as public final fields. When run, it builds an n80 from
 * the context and ad unit id, then calls its f with the request's internal form and the callback.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.n80;
import com.google.android.gms.internal.ads.yf0;

/**
 * Loads an interstitial ad; an IllegalStateException from loading is reported instead of thrown.
 */
public final class AdLoadTask implements Runnable{

  public final Context context;
  public final String adUnitId;
  public final AdRequest request;
  public final AdLoadCallback callback;

  @Override
  public final void run() {
    // Only IllegalStateException is caught and passed, labelled "InterstitialAd.load", to the
    // object yf0.c returns for the context, so run returns normally; other exceptions propagate to
    // whatever runs the task.
    try {
      new n80(context, adUnitId)
          .f(request.toInternal(), callback);
    } catch (IllegalStateException e) {
      yf0.c(context).a(e, "InterstitialAd.load");
    }
  }
  
  public AdLoadTask(
      Context context,
      String adUnitId,
      AdRequest request,
      AdLoadCallback callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.request = request;
    this.callback = callback;
  }

}
