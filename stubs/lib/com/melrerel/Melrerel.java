/*
 * The application is ignored; only the last configuration given to Setup is kept.
 */
package com.melrerel;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Melrerel push-notification SDK (no registry serves it): Setup keeps the
 * configuration and logs the activity that a notification would open. No push ever arrives.
 */
public class Melrerel {

    private static Configuration configuration;

    public static void Setup(Application application, Configuration configuration) {
        Melrerel.configuration = configuration;
        Log.i("Melrerel", "Notifications open " + configuration.getAppDefaultActivityClass());
    }
}
