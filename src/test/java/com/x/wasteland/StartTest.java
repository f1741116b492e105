/*
 * Checks that start-up wires the activity, the Nutaku channel, the SDKs and the engine together,
 * and that lifecycle, memory and key events reach EvsaNor and ShadowNative's counters.
 */
package com.x.wasteland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.appsflyer.AppsFlyerLib;
import com.evsanor.sdk.EvsaNor;
import com.nutaku.game.sdk.NutakuSdk;
import com.nutaku.game.sdk.event.NutakuEventPayment;
import com.x.zombie.GameContext;
import com.x.zombie.Native;
import com.x.zombie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stub.engine.ShadowNative;

public class StartTest extends GameTest {

    @Test
    public void startsTheGameWithTheNutakuChannel() throws Exception {
        assertSame(activity, GameContext.getGameActivity());
        assertTrue(GameContext.getGamePublisher() instanceof PublishChannelNutaku);
        assertSame(GameContext.getGamePublisher(), GameContext.getGamePublisherExt());
        assertTrue(GameContext.isNativeLibraryReady());

        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        assertEquals(activity.getString(R.string.af_dev_key), appsFlyer.devKey);
        assertTrue(appsFlyer.tracking);
        assertNotNull(NutakuSdk.userId);
        // openTransactionDialog calls every registered listener, so a second registration would
        // deliver each payment result twice.
        assertEquals(1, NutakuEventPayment.listeners.size());
        assertEquals("in_nutaku", EvsaNor.channel);
        assertEquals(activity.getString(R.string.evsanor_app_id), EvsaNor.appId);

        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the name of the thread it ran on.
        String[] glThread = new String[1];
        activity.runOnGLThread(() -> glThread[0] = Thread.currentThread().getName());
        drainGLThread();
        assertNotEquals(Thread.currentThread().getName(), glThread[0]);
    }

    @Test
    public void stopAndResumeReachEvsaNor() {
        // EvsaNor's counters are static and were already changed by the activity's set-up, so the
        // test compares against values read first.
        int stops = EvsaNor.stops;
        int resumes = EvsaNor.resumes;
        controller.pause().stop();
        assertEquals(stops + 1, EvsaNor.stops);
        controller.restart().start().resume();
        assertEquals(resumes + 1, EvsaNor.resumes);
    }

    @Test
    public void memoryPressurePurgesOnlyOnceTheLibraryIsLoaded() {
        WasteLandApplication app = (WasteLandApplication) RuntimeEnvironment.getApplication();
        int purges = ShadowNative.purges;
        // Each callback purges once while the native library is ready, so the two calls add 2.
        app.onLowMemory();
        app.onTrimMemory(10);
        assertEquals(purges + 2, ShadowNative.purges);

        // With the library marked not ready, neither callback reaches the engine.
        GameContext.setNativeLibraryReady(false);
        app.onLowMemory();
        app.onTrimMemory(10);
        assertEquals(purges + 2, ShadowNative.purges);
    }

    @Test
    public void backKeyAndNotificationsReachTheEngineOnTheGLThreadInOrder() throws Exception {
        ShadowNative.notifications.clear();
        int backPresses = ShadowNative.backPresses;
        // A down and an up of the back key together make one back press in the engine.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Native.postNotification("first");
        Native.postNotification("second", "{\"n\":2}");
        Native.postNotification("third");
        drainGLThread();

        assertEquals(backPresses + 1, ShadowNative.backPresses);
        // Notifications keep the order they were posted in; the one with a JSON argument goes
        // through nativePostNotificationArgs.
        assertEquals(Arrays.asList(Arrays.asList("first"), Arrays.asList("second", "{\"n\":2}"),
                Arrays.asList("third")), ShadowNative.notifications);
        assertEquals("GLThread", ShadowNative.lastThread);
    }
}
