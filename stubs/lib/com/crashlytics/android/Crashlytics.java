/*
 * The context is ignored and no crash handler is installed, unlike Crashlytics.start, which sets
 * up crash reporting.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-report service (no registry serves it): start only logs that
 * crash reports are not sent anywhere.
 */
public class Crashlytics {

    public static void start(Context context) {
        Log.i("Crashlytics", "Crash reports stay on this device");
    }
}
