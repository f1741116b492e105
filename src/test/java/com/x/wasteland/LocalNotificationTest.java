/*
 * Drives CppCallJava's notification entry points end to end. Alarms fire as the main looper's
 * clock advances, shown notifications are read from the shadow NotificationManager, and persisted
 * codes are read from LocalNotificationManager's preferences file. The tests cover display timing,
 * cancelling scheduled, persisted and shown notifications, the delayed disconnect behind push type
 * 987, and the shown and opened pushType records.
 */
package com.x.wasteland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.x.zombie.CppCallJava;
import com.x.zombie.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stub.engine.ShadowNet;

public class LocalNotificationTest extends GameTest {
    private ShadowNotificationManager shown;
    private ShadowAlarmManager alarms;

    @Before
    public void fireAlarmsWithTheClock() {
        // With auto-schedule on, an alarm is delivered once the looper clock, which passSeconds
        // advances, passes its trigger time.
        ShadowAlarmManager.setAutoSchedule(true);
        shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private HashSet<String> kept() {
        return new HashSet<>(activity.getSharedPreferences("SLG_LOCAL_NOTIFICATION", Context.MODE_PRIVATE)
                .getAll().keySet());
    }

    @Test
    public void pushNotificationIsShownAtItsFireTime() {
        // The first notification is expected at 60 s and the second at 120 s, so nothing shows at
        // 59 s and only the first shows at 61 s.
        CppCallJava.pushNotification(5, 60, "Your troops are ready", "bell", "troops");
        CppCallJava.sendNotify("ignored", "Harvest done", 120, "6", "", "harvest");
        passSeconds(59);
        assertEquals(0, shown.size());

        passSeconds(2);
        assertEquals(1, shown.size());
        Notification first = shown.getNotification("5", 0);
        assertEquals(activity.getString(R.string.app_name), first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your troops are ready", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, first.getSmallIcon().getResId());

        passSeconds(60);
        Notification second = shown.getNotification("6", 0);
        assertEquals("Harvest done", second.extras.getString(Notification.EXTRA_TEXT));
        // The number annotation is expected to grow by one with each notification.
        assertEquals(first.number + 1, second.number);
    }

    @Test
    public void cancelRemovesAlarmsKeptEntriesAndShownNotifications() {
        // A 0 s delay fires on the next looper step, so after one second this is the only shown
        // notification while the two 600 s alarms wait.
        CppCallJava.sendNotify("", "now", 0, "1", "", "a");
        passSeconds(1);
        CppCallJava.sendNotify("", "later", 600, "2", "", "b");
        CppCallJava.sendNotify("", "later", 600, "3", "", "c");
        assertEquals(1, shown.size());
        assertEquals(2, alarms.getScheduledAlarms().size());

        // A code given to cancel is expected to drop that alarm and its persisted entry, and
        // cancelNotification removes the shown notification with that number.
        CppCallJava.cancel("2");
        CppCallJava.cancelNotification(1);
        assertEquals(0, shown.size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(new HashSet<>(Arrays.asList("3")), kept());

        CppCallJava.sendNotify("", "now", 0, "4", "", "d");
        passSeconds(1);
        // "-1" is expected to clear alarms, persisted codes and shown notifications, while the
        // last shown pushType "d" stays recorded.
        CppCallJava.cancel("-1");
        assertEquals(0, shown.size());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertTrue(kept().isEmpty());
        assertEquals("d", CppCallJava.getPushRecordData());

        CppCallJava.sendNotify("", "later", 600, "5", "", "e");
        // cancelAll also clears the push record; the later passSeconds shows that the 600 s alarm
        // is really gone.
        CppCallJava.cancelAll();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertTrue(kept().isEmpty());
        assertEquals("", CppCallJava.getPushRecordData());
        passSeconds(600);
        assertEquals(0, shown.size());
    }

    @Test
    public void pushType987DisconnectsTheEngineSixtySecondsLater() throws Exception {
        // The pending disconnect is a private static field, so it is read by reflection.
        Field pending = CppCallJava.class.getDeclaredField("disconnectFuture");
        pending.setAccessible(true);
        // The field is static, so any disconnect left pending by an earlier test is cleared first.
        CppCallJava.cancelNotification(987);
        ShadowNet.loggedOut = false;
        ShadowNet.disconnected = false;

        CppCallJava.pushNotification(987, 0, "bye", "", "");
        ScheduledFuture<?> disconnect = (ScheduledFuture<?>) pending.get(null);
        long delay = disconnect.getDelay(TimeUnit.SECONDS);
        // The disconnect is a scheduled future about 60 s ahead, not an alarm; the lower bound of
        // 50 allows for time already elapsed.
        assertTrue(delay > 50 && delay <= 60);
        assertEquals(0, alarms.getScheduledAlarms().size());

        // a second 987 while one is pending is an ordinary notification
        CppCallJava.pushNotification(987, 0, "again", "", "");
        // The pending future is kept, not replaced.
        assertSame(disconnect, pending.get(null));
        passSeconds(1);
        assertEquals("again", shown.getNotification("987", 0).extras.getString(Notification.EXTRA_TEXT));
        assertFalse(ShadowNet.disconnected);

        // the 60 s are up
        ((Runnable) disconnect).run();
        assertTrue(ShadowNet.loggedOut);
        assertTrue(ShadowNet.disconnected);

        CppCallJava.pushNotification(987, 0, "bye", "", "");
        ScheduledFuture<?> next = (ScheduledFuture<?>) pending.get(null);
        // Once the first has run, a new 987 schedules a fresh future, which
        // cancelNotification(987) is expected to cancel.
        assertNotSame(disconnect, next);
        CppCallJava.cancelNotification(987);
        assertTrue(next.isCancelled());
    }

    @Test
    public void pushRecordsKeepTheShownAndTheOpenedNotification() {
        CppCallJava.clearPushCache();
        CppCallJava.pushNotification(6, 1, "Harvest done", "", "harvest");
        passSeconds(2);
        assertEquals("harvest", CppCallJava.getPushRecordData());
        // Showing sets only the shown record; the click record stays empty until the game is
        // launched from the notification.
        assertEquals("", CppCallJava.getPushClickData());

        // The content PendingIntent holds the launch intent with the pushType extra, so starting a
        // new activity with it stands in for a tap.
        Intent opened = shadowOf(shown.getNotification("6", 0).contentIntent).getSavedIntent();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(WasteLandActivity.class, opened).setup();
        assertEquals("harvest", CppCallJava.getPushClickData());

        CppCallJava.clearPushCache();
        assertEquals("", CppCallJava.getPushRecordData());
        assertEquals("", CppCallJava.getPushClickData());
    }
}
