package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's loader: InitEntry makes the device's id service available.
 */
public class JLibrary {
    public static boolean initialized;

    public static void InitEntry(Context context) {
        initialized = true;
    }
}
