package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's listener of one tracked event.
 */
public interface AppsFlyerTrackingRequestListener {
    void onTrackingRequestSuccess();

    void onTrackingRequestFailure(String errorMessage);
}
