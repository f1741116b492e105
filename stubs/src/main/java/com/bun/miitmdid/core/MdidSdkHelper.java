package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (the device's id service): after JLibrary.InitEntry the device's
 * OAID, made once, is handed to the listener; before it the device is unsupported.
 */
public class MdidSdkHelper {
    public static String oaid = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (!JLibrary.initialized) {
            listener.OnSupport(false, null);
            return -1;
        }
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
