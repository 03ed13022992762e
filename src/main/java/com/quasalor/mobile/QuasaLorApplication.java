/*
 * Sets up process-wide services: records the running instance in a static field, builds one Dagger
 * object graph from ProdModule, then starts Timber logging, Crashlytics and Melrerel
 * notifications. attachBaseContext runs before onCreate, so the instance and graph exist early;
 * the null check in createObjectGraph makes the later calls reuse that graph rather than rebuild
 * it.
 */
package com.quasalor.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.melrerel.Melrerel;
import com.crashlytics.android.Crashlytics;

import dagger.ObjectGraph;

import timber.log.Timber;

/**
 * Application class holding the static instance and the Dagger object graph.
 */
public class QuasaLorApplication extends Application {

    private ObjectGraph objectGraph;
    /**
     * Static so getInstance can reach the application from anywhere; it stays null until
     * attachBaseContext runs.
     */
    private static QuasaLorApplication instance;


    public static QuasaLorApplication from(Activity activity) {
        return (QuasaLorApplication) activity.getApplication();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialise Application instance
        QuasaLorApplication.instance = this;
        createObjectGraph();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        QuasaLorApplication.instance = this;
        createObjectGraph();

        plantTimber();
        enableStrictMode();
        plantCrashlytics();
        plantMelrerelNotifications();
    }

    public void inject(Object object) {
        if (objectGraph == null) {
            createObjectGraph();
        }

        objectGraph.inject(object);
    }

    public static QuasaLorApplication getInstance() {
        return instance;
    }

    private void createObjectGraph() {
        if (objectGraph == null) {
            objectGraph = ObjectGraph.create(new ProdModule());
        }
    }

    private void plantTimber() {
        Timber.plant(new Timber.HollowTree());
    }

    private void enableStrictMode() {
    }

    private void plantCrashlytics() {
        Crashlytics.start(this);
    }

    private void plantMelrerelNotifications() {
        // Runs last in onCreate, after Crashlytics has started.
        Melrerel.Setup(this, new MelrerelConfiguration());
    }
}
