/*
 * Injects itself on construction, so subclasses can use @Inject fields in load(). The result is
 * cached in result and delivered again on restart without reloading, unless content changed; reset
 * drops it.
 */
package com.quasalor.mobile.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.quasalor.mobile.QuasaLorApplication;

/**
 * Runs load() off the main thread and caches its result. When load() throws, the exception is kept
 * for clearException() and the data the loader was built with is delivered instead.
 */
public abstract class ThrowableLoader<D> extends AsyncTaskLoader<D> {

    /**
     * The fallback returned when load() throws. It may be null, and then the next start loads
     * again, since result stays null.
     */
    private final D data;
    private D result;
    private Exception exception;

    public ThrowableLoader(Context context, D data) {
        super(context);
        this.data = data;
        QuasaLorApplication.getInstance().inject(this);
    }

    public abstract D load() throws Exception;

    @Override
    public D loadInBackground() {
        // Cleared first, so an exception from an earlier load is not reported for this one.
        exception = null;
        try {
            return load();
        } catch (Exception e) {
            exception = e;
            return data;
        }
    }

    @Override
    public void deliverResult(D data) {
        // A result that finishes after reset is dropped, so it cannot refill the cache.
        if (isReset()) {
            return;
        }
        // Cached even while stopped, so onStartLoading can deliver it without a new load.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // A null cached result means nothing has loaded yet, so a load starts; a non-null one is
        // reloaded only after onContentChanged.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }

    /**
     * The exception of the last load, if it threw; it is cleared, so it is reported once.
     */
    public Exception clearException() {
        Exception e = exception;
        exception = null;
        return e;
    }
}
