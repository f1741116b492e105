/*
 * Drives PublishChannelNutaku through the CppCallJava and CppCallJavaExt calls the engine makes,
 * with the sandbox SDK answering requests and ShadowNative recording what reaches the engine.
 * Tests change shared static state and then assert on it. Work done off the test thread is awaited
 * with waitFor on a condition, and main-looper callbacks run when the main Looper is idled.
 * drainGLThread is called before ShadowNative is read. Failure paths come from setting the active
 * network to null, which makes every sandbox request throw IOException.
 */
package com.x.wasteland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.evsanor.sdk.EvsaNor;
import com.nutaku.game.sdk.NutakuSdk;
import com.nutaku.game.sdk.event.NutakuEventPayment;
import com.nutaku.game.sdk.osapi.NutakuApi;
import com.nutaku.game.sdk.osapi.model.NutakuPayment;
import com.nutaku.game.sdk.osapi.model.NutakuPaymentItem;
import com.x.zombie.CppCallJava;
import com.x.zombie.CppCallJavaExt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stub.engine.ShadowNative;

public class NutakuChannelTest extends GameTest {

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private ShadowConnectivityManager connectivity() {
        return shadowOf(connectivityManager());
    }

    /**
     * Counts failed profile requests: each failed attempt leaves one entry with this prefix under
     * the tag that equals PublishChannelNutaku's class name.
     */
    private static long profileErrors() {
        return ShadowLog.getLogsForTag(PublishChannelNutaku.class.getName()).stream()
                .filter(log -> log.msg.startsWith("error occurred while request nutaku user profile")).count();
    }

    /**
     * Blocks until the channel reports a login, then drains the GL thread so the engine-side
     * handover is done before callers read ShadowNative.
     */
    private void login() throws InterruptedException {
        CppCallJava.doPlatformLogin();
        waitFor(CppCallJavaExt::hasLoggedIn);
        drainGLThread();
    }

    @Test
    public void loginHandsTheSandboxUserToTheEngineAndRetriesWithoutNetwork() throws Exception {
        NetworkInfo network = connectivityManager().getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        // Cleared so that the assertNull below shows the failed attempt handed no uid to the
        // engine, whatever an earlier login left there.
        ShadowNative.platformUid = null;
        CppCallJava.doPlatformLogin();
        waitFor(() -> profileErrors() >= 1);
        // Exactly one error after another 100 ms shows the retry is delayed, not immediate.
        Thread.sleep(100);
        assertEquals("a failed login waits before it retries", 1, profileErrors());
        assertFalse(CppCallJavaExt.hasLoggedIn());
        assertNull(ShadowNative.platformUid);

        // Restoring the network is enough: the retry the channel already scheduled logs in without
        // a second doPlatformLogin call.
        connectivity().setActiveNetworkInfo(network);
        waitFor(CppCallJavaExt::hasLoggedIn);
        drainGLThread();
        // The sandbox user id, OAuth token and secret reach the engine together through
        // nativeSetPlatformTokenAndUidAndSecret, which also records the thread checked next.
        assertEquals(NutakuSdk.userId, ShadowNative.platformUid);
        assertEquals(NutakuSdk.getOAuthConsumer().getToken(), ShadowNative.platformToken);
        assertEquals(NutakuSdk.getOAuthConsumer().getTokenSecret(), ShadowNative.platformSecret);
        assertEquals("GLThread", ShadowNative.lastThread);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Fixed answers of this channel: login is required, there is no guest or quit flow, the
        // channel id is "in_nutaku", and currency and attachment are empty.
        assertTrue(CppCallJava.needPlatformLogin());
        assertFalse(CppCallJava.isPlatformGuest());
        assertFalse(CppCallJava.needPlatformQuit());
        assertEquals("in_nutaku", CppCallJava.getPublishChannel());
        assertEquals("NTKVer: 3.4.0", CppCallJava.getPublishChannelSDKInfo());
        assertEquals("", CppCallJava.getPaymentCurrency());
        assertEquals("", CppCallJava.getLoginAttachment());
    }

    @Test
    public void logoutAndQuitSignOutAndFinish() throws Exception {
        login();
        CppCallJavaExt.logout();
        assertFalse(CppCallJavaExt.hasLoggedIn());
        assertNull(NutakuSdk.userId);
        assertTrue(activity.isFinishing());

        // The first activity is finishing and the SDK user is cleared, so a new SDK session and a
        // new activity are set up before checking that quitting ends the session the same way.
        NutakuSdk.initialize(RuntimeEnvironment.getApplication(), WasteLandActivity.class.getName());
        activity = Robolectric.buildActivity(WasteLandActivity.class).setup().get();
        login();
        CppCallJava.doPlatformQuit();
        assertFalse(CppCallJavaExt.hasLoggedIn());
        assertNull(NutakuSdk.userId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payPostsTheItemAndOpensTheTransactionDialog() throws Exception {
        // Both lists are static and outlive a test, so they are emptied before the sizes below are
        // counted.
        NutakuApi.payments.clear();
        NutakuPayment.openedDialogs.clear();
        ShadowNative.productIcons.put("p7", "https://cdn.example/p7.png");
        CppCallJavaExt.setPaymentCallbackUrl("https://game.example/callback");
        // Traced by the asserts: an empty name argument gives the item name "Pack", price "4.99"
        // gives unit price 4 with the fraction dropped, and the image comes from the engine by
        // product id.
        CppCallJava.pay("u1", "p7", "", "order-1", "4.99");
        waitFor(() -> NutakuPayment.openedDialogs.size() == 1);
        NutakuPayment payment = NutakuApi.payments.get(0);
        // The channel opens the dialog on the very payment object the sandbox kept and returned.
        assertSame(payment, NutakuPayment.openedDialogs.get(0));
        assertEquals("https://game.example/callback", payment.callbackUrl);
        NutakuPaymentItem item = payment.paymentItem;
        assertEquals("p7", item.itemId);
        assertEquals("Pack", item.itemName);
        assertEquals(4, item.unitPrice);
        assertEquals("https://cdn.example/p7.png", item.imageUrl);

        // a failed response is only logged
        CppCallJava.pay("u1", "p8", "Gems", "order-2", "0.5");
        // "0.5" becomes unit price 0, which the sandbox rejects with code 400. The channel opens
        // no dialog and shows no toast, so the log line is the only thing to wait for.
        waitFor(() -> ShadowLog.getLogsForTag(PublishChannelNutaku.class.getName()).stream()
                .anyMatch(log -> log.msg.startsWith("Payment fails, code=400")));
        assertEquals(1, NutakuApi.payments.size());
        assertEquals(1, NutakuPayment.openedDialogs.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Without a network the request throws before the sandbox stores anything. The exception
        // message is shown as a toast after "Payment error: ", and the payment count stays 1.
        connectivity().setActiveNetworkInfo(null);
        CppCallJava.pay("u1", "p7", "Gems", "order-3", "4.99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment error: No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, NutakuApi.payments.size());
    }

    @Test
    public void completedPaymentReachesTheEngineOnTheGLThread() throws Exception {
        NutakuPayment.openedDialogs.clear();
        ShadowNative.finishedPayments.clear();
        CppCallJava.pay("u1", "p7", "Gems", "order-1", "4.99");
        waitFor(() -> NutakuPayment.openedDialogs.size() == 1);
        // The dialog answered "cancelled" through runOnUiThread. Idling the main looper and
        // draining the GL thread let that answer play out fully, so the empty list shows a
        // cancellation finishes nothing.
        shadowOf(Looper.getMainLooper()).idle();
        drainGLThread();
        assertTrue(ShadowNative.finishedPayments.isEmpty());

        // openTransactionDialog reads sandboxPays when it is called. Resetting the flag in
        // finally, after the second dialog has opened, leaves this payment paid and later tests
        // unaffected.
        NutakuPayment.sandboxPays = true;
        try {
            CppCallJava.pay("u1", "p7", "Gems", "order-2", "4.99");
            waitFor(() -> NutakuPayment.openedDialogs.size() == 2);
        } finally {
            NutakuPayment.sandboxPays = false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        drainGLThread();
        // The engine gets the paymentId the sandbox assigned, read from __RESULT, and not the
        // "order-2" string passed to pay.
        assertEquals(Collections.singletonList(NutakuPayment.openedDialogs.get(1).paymentId),
                ShadowNative.finishedPayments);
        assertEquals("GLThread", ShadowNative.lastThread);

        // Only one listener is registered, as StartTest checks. Calling it directly lets the test
        // pass an Integer as __RESULT.
        NutakuEventPayment.PaymentEventListener listener = NutakuEventPayment.listeners.get(0);
        listener.onCompletePayment(Collections.singletonMap("__RESULT", (Object) 42));
        shadowOf(Looper.getMainLooper()).idle();
        drainGLThread();
        // The count stays 1: a __RESULT that is not a String is not passed on to the engine, and
        // the channel reports it with the toast below.
        assertEquals(1, ShadowNative.finishedPayments.size());
        assertEquals("onCompletePayment: paymentId variable inside args map is NOT a string object",
                ShadowToast.getTextOfLatestToast());

        listener.onErrorPayment(new Exception("declined"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment error: declined", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statsReachAppsFlyerAndEvsaNor() {
        List<Object[]> events = AppsFlyerLib.getInstance().events;
        events.clear();
        // Each call becomes one AppsFlyer event whose parameters are a one-entry map of key to
        // value. An empty key, as in the next call, gives an empty map.
        CppCallJavaExt.trackStatsEvent37("level_up", "level", "5");
        CppCallJavaExt.trackStatsEvent37("tutorial_done", "", "");
        assertEquals(2, events.size());
        assertEquals("level_up", events.get(0)[0]);
        assertEquals(Collections.singletonMap("level", "5"), events.get(0)[1]);
        assertEquals(Collections.emptyMap(), events.get(1)[1]);

        // The channel reads the player id back through nativeGetPlatformUid, which returns this
        // field, and uses it for both the AppsFlyer customer id and the EvsaNor user.
        ShadowNative.platformUid = "nutaku-42";
        CppCallJavaExt.onRoleLoggedInSucceeded("s1", "Hero", "c9");
        assertEquals("nutaku-42", AppsFlyerLib.getInstance().customerUserId);
        assertEquals("nutaku-42", EvsaNor.user);
        // EvsaNor's name is the third argument, "c9", not "Hero"; its server is the first
        // argument.
        assertEquals("c9", EvsaNor.name);
        assertEquals("s1", EvsaNor.server);

        CppCallJavaExt.onMainCityLevelChanged(12);
        assertEquals(12, EvsaNor.level);

        // These calls have no asserts. The test only requires that they, and any work they post to
        // the main looper, complete without throwing.
        CppCallJavaExt.onRoleRegistered();
        CppCallJavaExt.onPaymentRequest();
        CppCallJavaExt.afterFinishPayment("p7", "Gems", "order-1", "4.99");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customerServiceOpensTheEnginesUrl() {
        ShadowNative.socialUrls.put("17545001", "https://support.example/help");
        CppCallJavaExt.showCustomerServiceView();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://support.example/help"), intent.getData());

        // With no URL for the key the channel shows a toast naming it instead. The toast is
        // posted, so the main looper is idled before it is read.
        ShadowNative.socialUrls.clear();
        CppCallJavaExt.showCustomerServiceView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot find url @17545001", ShadowToast.getTextOfLatestToast());

        CppCallJavaExt.resetAuthentication();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reset Authentication is unsupported", ShadowToast.getTextOfLatestToast());

        // getNextStartedActivity removes what it returns, so the null below covers the call made
        // without a URL as well as these four.
        CppCallJavaExt.showFAQView();
        CppCallJava.doPlatformChangeAccount();
        CppCallJava.doPlatformAccountBinding();
        CppCallJava.doPlatformLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
