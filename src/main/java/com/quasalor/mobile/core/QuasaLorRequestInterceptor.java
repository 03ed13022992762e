/*
 * Appends the same five query parameters to every outgoing Retrofit request. The platform name
 * comes from a string resource and falls back to a built-in default when that resource is empty;
 * the viewer, key, test-mode and version values are fixed.
 */
package com.quasalor.mobile.core;

import android.text.TextUtils;

import com.quasalor.mobile.QuasaLorApplication;
import com.quasalor.mobile.R;

import retrofit.RequestInterceptor;

public class QuasaLorRequestInterceptor implements RequestInterceptor {

    private static final String PLATFORM_DEFAULT = "androidP";
    private static final String VIEWER_ID = "-9999";
    private static final String AUTH_KEY = "YOUR_AUTH_KEY";
    private static final String TEST_MODE_DEBUG = "1";
    private static final String TEST_MODE_RELEASE = "0";
    /**
     * Static but assigned in the constructor, so it stays null until the first interceptor is
     * built, and each new instance writes the same value again.
     */
    private static String APP_VERSION;

    private String platform;
    private String testMode;

    public QuasaLorRequestInterceptor() {
        platform = QuasaLorApplication.getInstance().getString(R.string.platform);
        if (TextUtils.isEmpty(platform)) {
            platform = PLATFORM_DEFAULT;
        }
        // Assigned without any condition, so every request carries the release value.
        testMode = TEST_MODE_RELEASE;
        APP_VERSION = Integer.toString(141);
    }

    @Override
    public void intercept(RequestFacade request) {
        // Runs for each request, reading only fields fixed at construction, so every call adds the
        // same five parameters in this order.
        request.addQueryParam("platform", platform);
        request.addQueryParam("viewer_id", VIEWER_ID);
        request.addQueryParam("auth_key", AUTH_KEY);
        request.addQueryParam("test_mode", testMode);
        request.addQueryParam("version", APP_VERSION);
    }
}
