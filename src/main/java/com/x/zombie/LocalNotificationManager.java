/*
 * Schedules, stores and shows local notifications. notify serializes a notification to JSON and
 * sets an RTC_WAKEUP alarm whose broadcast reaches LocalNotificationReceiver, which hands the JSON
 * to show to be parsed and posted. The notification's code is the key throughout: it is the
 * request code of both PendingIntents, the tag of the posted notification and the key in the
 * persisted preferences. Persisting is separate from scheduling, so callers pair notify with
 * persistNotification, and cancelAll only reaches persisted codes. show also writes the last shown
 * pushType to a second preferences file, which clearCurrentNotificationContent empties.
 */
package com.x.zombie;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地通知管理: 用AlarmManager在通知时间唤起LocalNotificationReceiver显示通知,
 * 已安排的通知按code保存在SharedPreferences中
 */
public class LocalNotificationManager {
	private static final String TAG = LocalNotificationManager.class.getName();
	/**
	 * Read back by LocalNotificationReceiver to get the JSON written in notify.
	 */
	static final String EXTRA_NOTIFICATION = "local_notification";
	/**
	 * Read by ZombieActivity on launch to record which notification opened the game.
	 */
	static final String EXTRA_PUSH_TYPE = "push_type";
	private static final String CHANNEL_ID = "game_notification";
	private static final String PERSIST_PREFS = "SLG_LOCAL_NOTIFICATION";

	/**
	 * The manager keeps no state of its own, so this instance only gives a shared access point.
	 */
	private static LocalNotificationManager instance = null;

	public static synchronized LocalNotificationManager getInstance() {
		if (instance == null) {
			instance = new LocalNotificationManager();
		}
		return instance;
	}

	/**
	 * 安排通知在fireDate显示
	 */
	public void notify(Context context, LocalNotification notification) {
		// Extras take no part in PendingIntent matching, so this intent matches the bare one
		// cancel builds, as both target LocalNotificationReceiver.
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.putExtra(EXTRA_NOTIFICATION, toJson(notification));
		// code and fireDate must be non-null. A second notify with the same code updates the
		// extras of the existing PendingIntent and replaces its alarm rather than adding another.
		getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, notification.fireDate.getTime(),
				getAlarmOperation(context, notification.code, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void persistNotification(Context context, LocalNotification notification) {
		// The stored key is what cancelAll later enumerates.
		getPersisted(context).edit().putString(notification.code, toJson(notification)).commit();
	}

	public void unpersistNotification(Context context, String code) {
		getPersisted(context).edit().remove(code).commit();
	}

	public void unpersistAllNotifications(Context context) {
		getPersisted(context).edit().clear().commit();
	}

	/**
	 * 取消尚未显示的通知, 并移除已显示的
	 */
	public void cancel(Context context, String code) {
		// FLAG_NO_CREATE gives null when no alarm for this code is pending, so nothing is created
		// just to be cancelled.
		PendingIntent operation = getAlarmOperation(context, code,
				new Intent(context, LocalNotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
		if (operation != null) {
			getAlarmManager(context).cancel(operation);
		}
		// Tag code with id 0 is the pair show posts under, so an already displayed notification is
		// removed too.
		getNotificationManager(context).cancel(code, 0);
	}

	/**
	 * 取消所有已保存通知的闹钟, 并移除所有已显示的通知
	 */
	public void cancelAll(Context context) {
		// Only persisted codes are reached here, and their persisted entries stay until an
		// unpersist call removes them.
		for (String code : getPersisted(context).getAll().keySet()) {
			cancel(context, code);
		}
		// Removes every notification this app posted, including ones whose codes were never
		// persisted.
		getNotificationManager(context).cancelAll();
	}

	public void clearCurrentNotificationContent(Context context) {
		// Clears only the last-shown pushType; the click record ZombieActivity keeps in the same
		// file under another key is left.
		context.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE).edit()
				.remove("slg_push_record").commit();
	}

	/**
	 * 显示通知, 点击时打开通知的Activity并带上pushType; 记录为最后显示的通知
	 */
	void show(Context context, String json) {
		LocalNotification notification;
		try {
			JSONObject object = new JSONObject(json);
			// activity, code, icon, number and vibrate are required, and a missing one drops the
			// notification with a log. A missing title, body or pushType becomes "" through
			// optString, which is also what a null field turns into, since JSONObject.put with
			// null removes the key.
			notification = new LocalNotification(object.getString("activity"));
			notification.code = object.getString("code");
			notification.title = object.optString("title");
			notification.body = object.optString("body");
			notification.pushType = object.optString("pushType");
			notification.iconResourceId = object.getInt("icon");
			notification.numberAnnotation = object.getInt("number");
			notification.vibrate = object.getBoolean("vibrate");
		} catch (JSONException e) {
			Log.e(TAG, "invalid local notification: " + json, e);
			return;
		}

		NotificationManager notificationManager = getNotificationManager(context);
		Notification.Builder builder;
		// From API 26 a channel is required; creating it again with the same id updates it, so
		// each show renames the channel to this title.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, notification.title,
					NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(notification.vibrate);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
			// Without channels, vibration is set per notification as a default.
			if (notification.vibrate) {
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			}
		}

		Intent intent = new Intent();
		intent.setClassName(context, notification.activityClassName);
		intent.putExtra(EXTRA_PUSH_TYPE, notification.pushType);
		// Using the code's hash as request code keeps each notification's PendingIntent separate,
		// so FLAG_UPDATE_CURRENT cannot overwrite another notification's pushType extra.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notification.code.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		builder.setContentTitle(notification.title)
				.setContentText(notification.body)
				.setSmallIcon(notification.iconResourceId)
				.setNumber(notification.numberAnnotation)
				.setAutoCancel(true)
				.setContentIntent(contentIntent);
		// Posting again with the same code replaces the displayed notification.
		notificationManager.notify(notification.code, 0, builder.build());

		// Overwrites the previous value, so only the latest shown pushType is kept.
		context.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE).edit()
				.putString("slg_push_record", notification.pushType).commit();
	}

	private static String toJson(LocalNotification notification) {
		try {
			// fireDate is stored, but show never reads it; the alarm time alone decides when show
			// runs.
			return new JSONObject()
					.put("activity", notification.activityClassName)
					.put("code", notification.code)
					.put("fireDate", notification.fireDate.getTime())
					.put("title", notification.title)
					.put("body", notification.body)
					.put("pushType", notification.pushType)
					.put("icon", notification.iconResourceId)
					.put("number", notification.numberAnnotation)
					.put("vibrate", notification.vibrate)
					.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The alarm of the notification with this code; notify and cancel must build the same one.
	 */
	private static PendingIntent getAlarmOperation(Context context, String code, Intent intent, int flags) {
		// FLAG_IMMUTABLE is added to whatever flag the caller passes, as API 31 and later require
		// a mutability flag.
		return PendingIntent.getBroadcast(context, code.hashCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
	}

	private static SharedPreferences getPersisted(Context context) {
		return context.getSharedPreferences(PERSIST_PREFS, Context.MODE_PRIVATE);
	}

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
