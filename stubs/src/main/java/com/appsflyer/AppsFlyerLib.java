package com.appsflyer;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppsFlyer attribution SDK (an ad service): keeps the events it is given and
 * sends nothing. Every install is organic.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public boolean debugLog;
    public String devKey;
    public boolean tracking;
    public String customerUserId;
    // each event as {name, params}
    public final List<Object[]> events = new CopyOnWriteArrayList<>();
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
    }

    public void startTracking(Context context) {
        tracking = true;
        if (conversionListener != null) {
            // The listener is called at once, inside startTracking. The AppsFlyer SDK instead
            // reports conversion data later, after its servers answer.
            conversionListener.onConversionDataSuccess(Collections.singletonMap("af_status", (Object) "Organic"));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues,
                           AppsFlyerTrackingRequestListener listener) {
        events.add(new Object[]{eventName, eventValues});
        if (tracking) {
            listener.onTrackingRequestSuccess();
        } else {
            listener.onTrackingRequestFailure("Tracking has not started");
        }
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }
}
