/*
 * Wraps a Retrofit callback so a result arriving after its owner is gone can be dropped. cancel()
 * nulls the wrapped reference, and both methods check it before forwarding.
 */
package com.quasalor.mobile.core;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Passes a Retrofit result on to the wrapped callback until cancel() is called; after that neither
 * success nor failure reaches it.
 */
public class CancelableCallback<T> implements Callback<T> {

    private Callback<T> callback;

    public CancelableCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void cancel() {
        // The request itself goes on; only delivery is dropped, and this wrapper no longer holds
        // the callback or whatever it references.
        callback = null;
    }

    @Override
    public void success(T t, Response response) {
        if (callback != null) {
            callback.success(t, response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (callback != null) {
            callback.failure(error);
        }
    }
}
