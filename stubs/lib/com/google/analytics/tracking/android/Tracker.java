/*
 * Hits are written to the log at once, with no queue or dispatch.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics v3 tracker (no registry serves it): send logs the hit's fields
 * under the tag "Tracker" instead of sending them.
 */
public class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.toString());
    }
}
