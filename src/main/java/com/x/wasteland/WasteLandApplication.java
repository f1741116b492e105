/*
 * Performs process-wide setup before any activity starts. It sets up AppsFlyer with a listener
 * that only logs conversion and attribution data, then starts tracking, and finally initializes
 * the Nutaku SDK with WasteLandActivity as its activity. It also handles low-memory and
 * trim-memory callbacks by asking native code to purge cached data when the native library is
 * ready.
 */
package com.x.wasteland;

import android.annotation.TargetApi;
import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.nutaku.game.sdk.NutakuSdk;
import com.x.zombie.GameContext;
import com.x.zombie.Native;
import com.x.zombie.R;

import java.util.Map;

public class WasteLandApplication extends Application {
    private static final String TAG = WasteLandApplication.class.getName();

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d(TAG, "onCreate");


        // Every callback of this listener only logs; no attribution data is stored or passed to
        // the game.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                {
                    Log.d(TAG, "Appsflyer attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "Appsflyer error getting conversion data: " + errorMessage);
            }

            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                {
                    Log.d(TAG, "Appsflyer attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            public void onAttributionFailure(String errorMessage)
            {
                Log.d(TAG, "Appsflyer error onAttributionFailure : " + errorMessage);
            }
        };


        // Turns on the library's debug logging.
        AppsFlyerLib.getInstance().setDebugLog(true);
        // The dev key comes from string resources; init has to run before startTracking.
        AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        // Runs in Application.onCreate, which comes before the first activity is created, so the
        // SDK is set up before PublishChannelNutaku registers its payment listener.
        NutakuSdk.initialize(this, WasteLandActivity.class.getName());
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        Log.d(TAG, "onLowMemory");
        try
        {
            // Native code is called only after GameContext reports the native library as loaded.
            if (GameContext.isNativeLibraryReady())
            {
                Native.nativePurgeCachedData();
            }
            else
            {
                Log.d(TAG, "native library is not ready, onLowMemory ignored");
            }
        }
        catch (java.lang.NoClassDefFoundError error)
        {
            // If a class needed here cannot be loaded yet, the NoClassDefFoundError is caught and
            // the callback is skipped.
            Log.d(TAG, "Multidex is not ready, onLowMemory ignored");
        }
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
        // Purges native cached data at every trim level, since the level is never checked.
        super.onTrimMemory(level);
        Log.d(TAG, "onTrimMemory");
        try
        {
            // Uses the same readiness check and purge as onLowMemory.
            if (GameContext.isNativeLibraryReady())
            {
                Native.nativePurgeCachedData();
            }
            else
            {
                Log.d(TAG, "native library is not ready, onTrimMemory ignored");
            }
        }
        catch (java.lang.NoClassDefFoundError error)
        {
            Log.d(TAG, "Multidex is not ready, onLowMemory ignored");
        }
    }
}
