/*
 * Base for the Robolectric tests. Before each test it builds a fresh activity and runs it through
 * its whole startup, and after each test it pauses, stops and destroys it. Its helpers wait for
 * the GL thread or poll the main looper.
 */
package com.x.wasteland;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nutaku.game.sdk.event.NutakuEventPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as the host does: the manifest's application, then WasteLandActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<WasteLandActivity> controller;
    protected WasteLandActivity activity;

    @Before
    public void startGame() {
        // listeners of activities from earlier tests
        NutakuEventPayment.listeners.clear();
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(WasteLandActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopGame() {
        // Whatever controller holds at this point is torn down, including one a test has replaced.
        controller.pause().stop().destroy();
    }

    /** Waits until the GL thread has run all that was queued on it so far. */
    protected void drainGLThread() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The GL thread runs tasks in posting order, so the latch trips only after every earlier
        // task; if it has not tripped within 5 s, the test fails.
        activity.runOnGLThread(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /** Runs the main looper, where worker threads post, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with 10 ms sleeps, about 5 s plus looper time, before the final
        // assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
