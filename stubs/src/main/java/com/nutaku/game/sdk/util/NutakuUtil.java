package com.nutaku.game.sdk.util;

import android.app.Activity;

import com.nutaku.game.sdk.NutakuSdk;

/**
 * Stand-in for the Nutaku SDK's utilities: logoutAndExit signs the sandbox user out and finishes
 * the activity.
 */
public class NutakuUtil {
    public static void logoutAndExit(Activity activity) {
        NutakuSdk.userId = null;
        NutakuSdk.getOAuthConsumer().setTokenWithSecret(null, null);
        activity.finish();
    }
}
