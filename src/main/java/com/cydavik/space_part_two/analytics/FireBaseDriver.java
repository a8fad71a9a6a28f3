/*
 * Sends analytics events to Firebase Analytics. The constructor gets the FirebaseAnalytics
 * instance for the given Activity once. Each logEvent call then wraps its text in a fresh Bundle
 * and logs it under the event name.
 */
package com.cydavik.space_part_two.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseDriver implements EventAnalyticsDriver
{

    FirebaseAnalytics mFirebaseAnalytics;

    public FireBaseDriver(Activity act)
    {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
    }
    @Override
    public void logEvent(String name, String content) {
        Bundle bundle = new Bundle();
        // The payload always goes under the single key "content", so every event carries exactly
        // one string parameter.
        bundle.putString("content",content);
        mFirebaseAnalytics.logEvent(name,bundle);
    }
}
