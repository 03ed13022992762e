/*
 * Keeps the four setters' values; only the default activity class has a getter.
 */
package com.melrerel;

/**
 * Stand-in for the Melrerel push-notification SDK's configuration (no registry serves the SDK):
 * it keeps what its four setters are given.
 */
public class Configuration {

    private String appSdkKey;
    private String appSecretKey;
    private boolean inboxEnabled;
    private String appDefaultActivityClass;

    public void SetAppSDKKey(String sdkKey) {
        appSdkKey = sdkKey;
    }

    public void SetAppSecretKey(String secretKey) {
        appSecretKey = secretKey;
    }

    public void SetMelrerelInboxEnable(boolean enabled) {
        inboxEnabled = enabled;
    }

    public void SetAppDefaultActivityClass(String activityClass) {
        appDefaultActivityClass = activityClass;
    }

    public String getAppDefaultActivityClass() {
        return appDefaultActivityClass;
    }
}
