/*
 * The context is ignored, unlike GA v3's EasyTracker, which reads its settings from the app's
 * resources.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the Google Analytics v3 EasyTracker (no registry serves it): one Tracker per process.
 */
public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }
}
