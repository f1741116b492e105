/*
 * Exercises CppCallJava's device, network, preference, clipboard, market, photo-upload and message
 * entry points against the activity that GameTest starts. Robolectric shadows set the Android id,
 * package signature, accounts, storage stats, network state and granted permissions. The photo
 * upload is checked through ShadowNative, which records the uri the engine received and the thread
 * it arrived on.
 */
package com.x.wasteland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.x.zombie.BuildConfig;
import com.x.zombie.CppCallJava;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.Locale;

import stub.engine.ShadowNative;

public class DeviceServicesTest extends GameTest {

    @Test
    public void deviceAndAppInfo() throws Exception {
        // Writing the secure setting is how the expected Android id reaches getAndroidId.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", CppCallJava.getAndroidId());
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), CppCallJava.getAppVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, CppCallJava.getAppVersionName());
        assertEquals(activity.getPackageName(), CppCallJava.getApplicationId());
        assertEquals(String.join(";", Build.SUPPORTED_ABIS), CppCallJava.getCPUABIs());
        assertEquals("Android", CppCallJava.getChannel());
        assertEquals(Build.MODEL, CppCallJava.getDeviceModel());
        assertEquals(Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE, CppCallJava.getHandSetInfo());
        assertEquals(Locale.getDefault().getLanguage(), CppCallJava.getLanguage());
        assertEquals(Locale.getDefault().getCountry(), CppCallJava.getLocalCountry());
        // The SDK level and release are joined by "@"; for example, level 33 with release 13 gives
        // 33@13.
        assertEquals(Build.VERSION.SDK_INT + "@" + Build.VERSION.RELEASE, CppCallJava.getOSVersion());
        assertEquals("", CppCallJava.getNotifyToken());

        // The shadow's mutable package info lets the test install a signature, which
        // getApplicationSignature then reads back.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        Signature certificate = new Signature("3082010a0282010100c3");
        info.signatures = new Signature[] { certificate };
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(certificate.toByteArray())) {
            // %02X on a byte prints its unsigned value as two uppercase digits, so -1 becomes FF;
            // the expected value is the whole SHA-1 digest of the certificate bytes in this form,
            // 40 characters long.
            sha1.append(String.format("%02X", b));
        }
        assertEquals(sha1.toString(), CppCallJava.getApplicationSignature());

        // With no accounts the result is "", and the two accounts added next come back joined by
        // ";" in the order they were added.
        assertEquals("", CppCallJava.getDeviceAccountInfo());
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.example"));
        shadowOf(AccountManager.get(activity)).addAccount(new Account("second@example.com", "com.example"));
        assertEquals("player@example.com;second@example.com", CppCallJava.getDeviceAccountInfo());

        // Registers available blocks for the files dir, which the test expects to cover 1 MB but
        // not 100000 MB.
        ShadowStatFs.registerStats(activity.getFilesDir(), 1000, 500, 500);
        assertTrue(CppCallJava.hasEnoughSpace(1));
        assertFalse(CppCallJava.hasEnoughSpace(100000));
    }

    @Test
    public void networkTypeAvailabilityAndMetering() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is expected to be connected, so the first checks
        // compare against it rather than against fixed values.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        assertEquals(network.getType(), CppCallJava.getNetWorkType());
        assertTrue(CppCallJava.isDeviceNetworkAvailable());
        assertEquals(connectivity.isActiveNetworkMetered(), CppCallJava.isMeteredNetworkConnected());

        // With no active network, the type is -1 and both availability checks are false, including
        // the metering one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, CppCallJava.getNetWorkType());
        assertFalse(CppCallJava.isDeviceNetworkAvailable());
        assertFalse(CppCallJava.isMeteredNetworkConnected());
    }

    @Test
    public void deviceIdIsTheOaidElseTheAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // With the OAID SDK stub in its default state, the device id is expected to be its OAID.
        assertEquals(MdidSdkHelper.oaid, CppCallJava.getDeviceId());

        String oaid = MdidSdkHelper.oaid;
        MdidSdkHelper.oaid = "00000000-0000-0000-0000-000000000000";
        try {
            assertEquals("a1b2c3", CppCallJava.getDeviceId());
        } finally {
            // Restored in finally, so a failed assertion does not leave the replaced value behind
            // for later checks.
            MdidSdkHelper.oaid = oaid;
        }

        // With the SDK stub marked uninitialized, the Android id is expected instead.
        JLibrary.initialized = false;
        assertEquals("a1b2c3", CppCallJava.getDeviceId());
    }

    @Test
    public void sharedPreferencesAndClipboard() {
        CppCallJava.setSharedPref("server", "s12");
        assertEquals("s12", CppCallJava.getSharedPref("server"));
        // A key that was never set reads back as "".
        assertEquals("", CppCallJava.getSharedPref("unknown"));

        CppCallJava.copyTextToPasteBoard("invite-code-77");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code-77", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void gotoMarketOpensTheLinkAndOnlyLogsAFailure() {
        CppCallJava.gotoMarket("market://details?id=com.example.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), intent.getData());

        // checkActivities(true) makes starting an activity that nothing resolves throw, and
        // gotoMarket is expected to catch that and log it rather than rethrow.
        shadowOf(activity.getApplication()).checkActivities(true);
        CppCallJava.gotoMarket("market://details?id=com.example.game");
        assertTrue(ShadowLog.getLogsForTag(CppCallJava.class.getName()).stream()
                .anyMatch(log -> log.msg.equals("redirect to market failed")));
    }

    @Test
    public void uploadPhotoAsksForPermissionThenSendsThePickedImage() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowNative.headImgUrl = null;
        CppCallJava.onUploadPhoto(1, 2, 0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Because READ_MEDIA_IMAGES is expected, the test must run at API 33 or later.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // the system's permission dialog
        shadow.getNextStartedActivityForResult();

        // refused
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED });
        // A refusal opens nothing.
        assertNull(shadow.getNextStartedActivityForResult());

        // granted, then cancelled
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled result must send nothing. drainGLThread first lets any task already posted
        // run, so the null check is meaningful.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        drainGLThread();
        assertNull(ShadowNative.headImgUrl);

        // granted: the picker opens at once, and the picked image reaches the engine
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CppCallJava.onUploadPhoto(1, 2, 0);
        pick = shadow.getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/42");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        drainGLThread();
        // The uri string reaches native code unchanged, on a thread named GLThread, the name
        // ZombieActivity gives its GL HandlerThread.
        assertEquals(image.toString(), ShadowNative.headImgUrl);
        assertEquals("GLThread", ShadowNative.lastThread);
    }

    @Test
    public void messagesFinishAndThreadPriority() {
        CppCallJava.showToast("Hello");
        // The toast is expected to be posted to the main looper, so the looper is idled before the
        // latest toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        CppCallJava.showPlatformMessage("Server maintenance");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Server maintenance", ShadowToast.getTextOfLatestToast());

        // Only checked not to throw.
        CppCallJava.setThreadPriority(-4);
        CppCallJava.printThreadPriority();

        CppCallJava.finishGame();
        // finishGame is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }
}
