/*
 * Connects the game's publish-channel interfaces to the Nutaku SDK. WasteLandActivity creates one
 * instance, registers it in GameContext and forwards its lifecycle calls to it. Login and payment
 * requests block on the network, so they run on new threads. Results go back to native code
 * through runOnGLThread. Payment completion arrives later through PaymentListener, which is
 * registered in onCreate and removed in onDestroy. Role and level events are passed to EvsaNor,
 * AppsFlyer receives the customer id and named stats events, and several other platform hooks only
 * log or do nothing.
 */
package com.x.wasteland;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerTrackingRequestListener;
import com.nutaku.game.sdk.NutakuSdk;
import com.nutaku.game.sdk.event.NutakuEventPayment;
import com.nutaku.game.sdk.osapi.NutakuApi;
import com.nutaku.game.sdk.osapi.NutakuRequest;
import com.nutaku.game.sdk.osapi.model.NutakuPayment;
import com.nutaku.game.sdk.osapi.model.NutakuPaymentItem;
import com.nutaku.game.sdk.osapi.model.NutakuPerson;
import com.nutaku.game.sdk.osapi.payment.NutakuPaymentResponse;
import com.nutaku.game.sdk.osapi.people.NutakuPeopleResponse;
import com.nutaku.game.sdk.util.NutakuUtil;
import com.evsanor.sdk.EvsaNor;
import com.x.zombie.AbstractPublishChannel;
import com.x.zombie.GameContext;
import com.x.zombie.IPublishChannelExt;
import com.x.zombie.Native;
import com.x.zombie.R;
import com.x.zombie.ZombieActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Publish channel for the Nutaku platform. Login hands the token, uid and secret to native code,
 * and payments are posted on a worker thread. EvsaNor and AppsFlyer receive the stats.
 */
public class PublishChannelNutaku extends AbstractPublishChannel implements IPublishChannelExt {
    private static final String TAG = PublishChannelNutaku.class.getName();
    private ZombieActivity gameActivity;
    /**
     * Written by the login worker thread and read by callers on other threads, hence volatile.
     */
    private volatile boolean hasLoggedIn;
    private Runnable delayTask;
    /**
     * Set by setPaymentCallbackUrl and read later by the payment worker thread, so it must be set
     * before pay, or a null URL is sent.
     */
    private String callbackUrl;
    private volatile boolean processingLogout = false;
    private final PaymentListener paymentListener = new PaymentListener();

    /**
     * Of the SDK payment events, only completion and error are handled; the other callbacks are
     * empty.
     */
    private class PaymentListener implements NutakuEventPayment.PaymentEventListener {

        @Override
        public void onCancelPayment(Map<String, Object> map) {

        }

        @Override
        public void onCompletePayment(Map<String, Object> map) {
            // The SDK puts the payment id under the "__RESULT" key; anything that is not a String
            // is reported and dropped.
            Object object = map.get("__RESULT");

            if (!(object instanceof String)) {
                Log.d(TAG, "onCompletePayment: paymentId variable inside args map is NOT a string object");
                gameActivity.showToast("onCompletePayment: paymentId variable inside args map is NOT a string object");
                return;
            }

            final String paymentId = (String) object;

            // Native calls are posted to the GL thread, not run on the SDK's callback thread.
            gameActivity.runOnGLThread(()->{
                Native.nativeFinishPayment(paymentId);
            });

        }

        @Override
        public void onCreatePayment() {
        }

        @Override
        public void onDestroyPayment() {
        }

        @Override
        public void onErrorPayment(Exception e) {
            gameActivity.showToast("Payment error: " + e.getMessage());
            Log.e(TAG, "nutaku payment error: ", e);
        }
    }

    // PublishChannel lifecycle methods

    public void onCreate(ZombieActivity activity) {
        gameActivity = activity;

        // Stays "Sandbox" unless the manifest meta-data "pf.sdk.mode" holds a value.
        String runMode = "Sandbox";

        try {
            Bundle bundle = gameActivity.getPackageManager().getApplicationInfo(
                    gameActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle.getString("pf.sdk.mode") != null)
                runMode = bundle.getString("pf.sdk.mode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // runMode only chooses which message is logged here; no other code in this class reads it.
        if (runMode.equalsIgnoreCase("production")) {
            Log.d(TAG, "Use nutaku sdk production environment");
        } else {
            Log.d(TAG, "Use nutaku sdk sandbox environment");
        }

        // Completed payments reach native code through this listener until onDestroy removes it.
        NutakuEventPayment.addEventListener(paymentListener);

        // EvsaNor is given the same channel string that getPublishChannel returns, "in_nutaku".
        EvsaNor.init(gameActivity, gameActivity.getString(R.string.evsanor_app_id),getPublishChannel(),null);
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
        // EvsaNor session tracking follows the activity's stop and resume.
        EvsaNor.onStop(this.gameActivity);
    }

    public void onResume() {
        EvsaNor.onResume(this.gameActivity);
    }

    public void onRestart() {
    }

    public void onDestroy() {
        // Pairs with the registration in onCreate, so no completed payment is forwarded after the
        // activity is destroyed.
        NutakuEventPayment.removeEventListener(paymentListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(final Intent intent) {
    }

    @Override
    public String getPublishChannel() {
        return "in_nutaku";
    }

    @Override
    public String getPublishChannelSDKInfo() {
        return "NTKVer: 3.4.0";
    }

    @Override
    public boolean needPlatformLogin() {
        return true;
    }

    @Override
    public void doPlatformLogin() {
        Log.d(TAG, "nutaku doPlatformLogin");
        // The profile request does network I/O, so it runs on a new thread rather than the
        // caller's.
        Thread thread = new Thread(() -> {
            NutakuRequest<NutakuPeopleResponse> request = NutakuApi.requestProfile();
            try {
                NutakuPeopleResponse response = request.execute();
                // The first person in the profile response is taken as the signed-in user.
                NutakuPerson me = response.getPersons().get(0);

                String uid = me.getId();
                String token = NutakuSdk.getOAuthConsumer().getToken();
                String secret = NutakuSdk.getOAuthConsumer().getTokenSecret();

                // The token, uid and secret are posted to the GL thread, and hasLoggedIn is set
                // right after posting, so it can read true before native code has received them.
                gameActivity.runOnGLThread(() -> Native.nativeSetPlatformTokenAndUidAndSecret(token, uid, secret));

                hasLoggedIn = true;
            } catch (IOException e) {
                Log.e(TAG, "error occurred while request nutaku user profile:", e);

                // delay for a while and then try again
                try {
                    // An interrupt only shortens the wait; the retry still follows.
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    // swallow this exception
                }

                // An I/O failure retries the whole login in a fresh thread every 3 seconds, with no
                // cap on attempts.
                doPlatformLogin();
            }
        });

        thread.start();
    }

    @Override
    public boolean hasLoggedIn() {
        return hasLoggedIn;
    }

    @Override
    public void doPlatformChangeAccount() {
        Log.e(TAG, "nutaku changeAccount, illegal operation");
    }

    @Override
    public boolean isPlatformGuest() {
        // we do not have any guest login for the nutaku platform
        return false;
    }

    @Override
    public void doPlatformAccountBinding() {
        // do nothing
    }

    @Override
    public void doPlatformQuit() {
        logout();
    }

    @Override
    public void logout() {
        Log.d(TAG, "nutaku account logout");
        // Cleared at once, before the UI-thread logout has run.
        hasLoggedIn = false;
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // logoutAndExit is given the activity and is called on the UI thread.
                NutakuUtil.logoutAndExit(gameActivity);
            }
        });
    }

    @Override
    public void showCustomerServiceView() {
        // The support URL is looked up in native code by a fixed key; a null or empty result shows
        // a toast instead of opening a browser.
        String url = Native.nativeGetSocialUrl("17545001");
        if (url == null || url.isEmpty()) {
            gameActivity.showToast("Cannot find url @17545001");
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the URL with an ACTION_VIEW intent started from the activity held by
            // GameContext.
            GameContext.getGameActivity().startActivity(intent);
       }
    }

    @Override
    public void showFAQView() {
        Log.d(TAG, "nutaku showCustomerServiceView");
    }

    @Override
    public void onRoleLoggedInSucceeded(String serverName, String username, String characterId) {
        Native.nativeGetServerName();
        Native.nativeGetLevel();
        // The uid from native code is used below for both AppsFlyer and EvsaNor.
        String uid = Native.nativeGetPlatformUid();

        // The platform uid from native code becomes both the AppsFlyer customer id and the EvsaNor
        // user. The character id is used as the EvsaNor name.
        setTrackUserId(uid);
        EvsaNor.setUser(uid);
        EvsaNor.setName(characterId);
        EvsaNor.setServer(serverName);
    }

    @Override
    public void onRoleRegistered() {
        Log.d(TAG, "statistic point: onRoleRegistered");
    }

    @Override
    public void onMainCityLevelChanged(int level) {
        Log.d(TAG, "statistic point: onMainCityLevelChanged, level=" + level);
        Native.nativeGetUID();
        Native.nativeGetServerId();
        Native.nativeGetServerName();
        Native.nativeGetNickname();
        Native.nativeGetLevel();

        // Only the level argument is passed to EvsaNor.
        EvsaNor.setLevel(level);
    }

    @Override
    public void resetAuthentication() {
        GameContext.getGameActivity().showToast("Reset Authentication is unsupported");
    }

    @Override
    public void onPaymentRequest() {
        Log.d(TAG, "statistic point: onPaymentRequest");
    }

    @Override
    public void setPaymentCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void pay(String uid, String productId, String productName, String gameOrder, float price) {
        Log.d(TAG, "statistic point: pay");
        // A null or empty product name is replaced by "Pack".
        String itemName = (productName == null || productName.isEmpty()) ? "Pack" : productName;

        Log.d(TAG, String.format("nutaku doPay, uid=%s, productId=%s, productName=%s, price=%f, gameOrder=%s",
                uid, productId, itemName, price, gameOrder));

        // The icon URL and the other values are read on the calling thread and captured by the
        // worker lambda.
        String imageURL = Native.nativeGetProductIcon(productId);
        String extraAttributes = "";
        // The int cast truncates the price; for example, 4.99f is logged and sent as 4.
        Log.d(TAG, String.format("request nutaku payment, productName=%s, price=%d, callbackUrl=%s, extra=%s",
                itemName, (int) price, callbackUrl, extraAttributes));

        Thread requestThread = new Thread(()-> {
            try {
                // The whole request, including the blocking execute, runs on a new thread so the
                // caller is never blocked.
                NutakuPayment nutakuPayment = new NutakuPayment();
                nutakuPayment.setCallbackUrl(callbackUrl);
                nutakuPayment.setMessage(extraAttributes);
                NutakuPaymentItem nutakuPaymentItem = new NutakuPaymentItem();
                nutakuPaymentItem.setItemId(productId);
                nutakuPaymentItem.setItemName(itemName);
                // The unit price is the same truncated integer that is logged above.
                nutakuPaymentItem.setUnitPrice((int) price);
                nutakuPaymentItem.setImageUrl(imageURL);
                nutakuPaymentItem.setDescription("");
                nutakuPayment.setPaymentItem(nutakuPaymentItem);
                NutakuPaymentResponse response = NutakuApi.postPayment(nutakuPayment).execute();
                if (response.isSuccess()) {
                    // A successful post only opens the SDK transaction dialog; completion is
                    // reported later through PaymentListener.onCompletePayment.
                    response.getPayment().openTransactionDialog(gameActivity);
                } else {
                    // A failed response is only logged; the player sees no toast on this path.
                    Log.e(TAG, "Payment fails, code=" + response.getResponseCode() + ",errMsg=" + response.getErrorMessage());
                }
            } catch (Exception e) {
                // Any exception from building or posting the payment is shown as a toast and
                // logged.
                gameActivity.showToast("Payment error: " + e.getLocalizedMessage());
                Log.e(TAG, "nutaku payment error", e);
            }
        });
        requestThread.start();

    }

    @Override
    public void afterFinishPayment(String productId, String productName, String gameOrder, float price) {

    }

    @Override
    public void trackStatsEvent37(String name, String key, String value) {
        Log.d(TAG, "statistic point: trackStatsEvent {name=" + name + ", key=" + key + ", value=" + value + "}");

        Map<String, Object> params;
        // A null or empty key sends the event with no parameters and ignores value; key "level"
        // with value "5" gives {level=5}.
        if (key == null || key.isEmpty()) {
            params = Collections.emptyMap();
        } else {
            params = new HashMap<>();
            params.put(key, value);
        }

        // The tracking result is only logged; neither success nor failure changes any state.
        AppsFlyerLib.getInstance().trackEvent(gameActivity,
                name, params, new AppsFlyerTrackingRequestListener() {
            public void onTrackingRequestSuccess() {
                Log.v(TAG, "Appsflyer record event success: " + name);
            }

            public void onTrackingRequestFailure(String errorMessage) {
                Log.v(TAG, "Appsflyer record event failure, name= " + name + ", reason=" + errorMessage);
            }
        });
    }

    private void setTrackUserId(String uid){
        // The same uid is also passed to EvsaNor.setUser in onRoleLoggedInSucceeded.
        AppsFlyerLib.getInstance().setCustomerUserId(uid);
    }
}
