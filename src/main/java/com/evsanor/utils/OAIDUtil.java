/*
 * Fetches the device OAID through the MdidSdkHelper library and waits briefly for its asynchronous
 * answer. get creates a fresh instance, starts the SDK with that instance as the listener, and
 * then blocks on a semaphore that OnSupport releases, for at most OAID_TIMEOUT milliseconds.
 * preInit loads the library entry with the application context and only logs a failure.
 */
package com.evsanor.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class OAIDUtil implements IIdentifierListener {
    private static final long OAID_TIMEOUT = 100L;
    private static final String TAG = OAIDUtil.class.getSimpleName();

    /**
     * get reports any identifier found in this list as null.
     */
    private static String[] OAID_EXCLUDED = new String[]{
            "00000000-0000-0000-0000-000000000000"
    };
    private static String OAID = null;

    private Semaphore oaidPreparedSem = new Semaphore(0);
    private String oaid;

    @SneakyThrows
    public static String get(Context context) {
        OAIDUtil oaidUtil = new OAIDUtil();
        int result = oaidUtil.init(context);
        Log.e(TAG," get errorCode = "+result);
        // If OnSupport has not run within 100 ms, tryAcquire returns false and that result is
        // ignored, so oaid is read as it stands, which is null unless the callback already set it.
        oaidUtil.oaidPreparedSem.tryAcquire(OAID_TIMEOUT, TimeUnit.MILLISECONDS);
        // The static OAID is overwritten on every call, so each call makes a new SDK request
        // rather than reusing an earlier value.
        OAID = oaidUtil.oaid;
        if (OAID != null && Arrays.asList(OAID_EXCLUDED).contains(OAID))
            OAID = null;
        return OAID;
    }

    private int init(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public static void preInit(Context context) {
        try {
            JLibrary.InitEntry(context.getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "Unable init OAID lib. " + e.getMessage());
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        if (isSupported && idSupplier != null)
            this.oaid = idSupplier.getOAID();
        // The permit is released even when the id is unsupported, so a waiting get returns at once
        // instead of running out the timeout.
        oaidPreparedSem.release();
    }

}
