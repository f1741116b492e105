/*
 * Static bridge methods that report device and app details, manage local notifications, read the
 * push record preferences, and forward account, payment and quit actions to the publish channel.
 * The activity and channel objects come from GameContext on every call, so it must be filled in
 * before any method here runs. Methods that touch the UI or the channel are usually posted with
 * runOnUiThread and return before that work happens, while getters run on the caller's thread. The
 * disconnectFuture and notifyCount fields are shared between pushNotification, sendNotify and
 * cancelNotification.
 */
package com.x.zombie;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.x.zombie.net.Net;
import com.x.zombie.util.Device;
import com.x.zombie.util.PhotoPicker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CppCallJava {
	private static final String TAG = CppCallJava.class.getName();

	/**
	 * One worker thread runs the delayed disconnect task created in pushNotification.
	 */
	private static ScheduledExecutorService disconnectService = Executors
			.newSingleThreadScheduledExecutor();
	/**
	 * Null until the first type 987 push; pushNotification checks it to avoid scheduling a second
	 * task, and cancelNotification cancels it.
	 */
	private static ScheduledFuture<?> disconnectFuture = null;

	/**
	 * Grows by one on each sendNotify for the life of the process; nothing here resets it,
	 * cancelAll included, and it becomes each notification's numberAnnotation.
	 */
	private static int notifyCount = 0;

	private static LocalNotificationManager manager = null;

	/**
	 * Builds uppercase hex pairs joined by ':', for example bytes {10, -1} give "0A:FF".
	 */
	private static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			// Integer.toHexString sign-extends negative bytes, so -1 yields "ffffffff"; the check
			// below keeps only the last two digits, "ff".
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			str.append(h.toUpperCase());
			if (i < (arr.length - 1))
				str.append(':');
		}
		return str.toString();
	}

	/**
	 * 取消通知
	 * 
	 * @param identify
	 *            通知id, "-1"表示取消全部
	 */
	public static void cancel(String identify) {
		Log.d(TAG, "cancel, identify=" + identify);

		// "-1" removes every shown and persisted notification; any other value removes only the
		// one whose id matches the code that sendNotify stored.
		if ("-1".equals(identify)) {
			getManager().cancelAll(GameContext.getGameActivity());
			getManager().unpersistAllNotifications(GameContext.getGameActivity());
		}
		else {
			getManager().cancel(GameContext.getGameActivity(), identify);
			getManager().unpersistNotification(GameContext.getGameActivity(), identify);
		}
	}

	/**
	 * Unlike cancel("-1"), this also clears the last notification content.
	 */
	public static void cancelAll() {
		Log.d(TAG, "cancelAll: start cancel all");

		// 取消已经通知的消息
		getManager().cancelAll(GameContext.getGameActivity());
		// 取消已经持久化的通知配置
		getManager().unpersistAllNotifications(GameContext.getGameActivity());

		// 清空最后通知的消息
		getManager().clearCurrentNotificationContent(GameContext.getGameActivity());

		Log.d(TAG, "cancelAll: end cancel all");
	}

	public static void cancelNotification(int type) {
		// Type 987 means the pending disconnect timer; cancel(false) does not interrupt a
		// disconnect that is already running. When no timer was ever scheduled, 987 falls through
		// and cancels a notification with id "987".
		if (type == 987 && disconnectFuture != null) {
			disconnectFuture.cancel(false);
		}
		else {
			cancel(Integer.toString(type));
		}
	}

	public static void clearPushCache() {
		Log.d(TAG, "clearPushCache");
		// Wipes the whole SLG_PUSH_RECORD file, so getPushClickData and getPushRecordData return
		// "" afterwards; commit writes synchronously.
		SharedPreferences sp = GameContext.getGameActivity().getSharedPreferences("SLG_PUSH_RECORD",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void copyTextToPasteBoard(final String text) {
		// The clipboard is set on the UI thread, so the copy may not have happened yet when this
		// method returns.
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipData c = ClipData.newPlainText("Label", text);
				ClipboardManager cm = (ClipboardManager) GameContext.getGameActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(c);
			}
		});
	}

	/**
	 * Like the other do* wrappers, this posts to the UI thread and reports no result back to the
	 * caller.
	 */
	public static void doPlatformAccountBinding() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisher().doPlatformAccountBinding();
			}
		});
	}

	public static void doPlatformChangeAccount() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisher().doPlatformChangeAccount();
			}
		});
	}

	
	public static void doPlatformLoading() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisher().doPlatformLoading();
			}
		});
	}	
	
	public static void doPlatformLogin() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisher().doPlatformLogin();
				// Runs in the same UI runnable, so portrait is forced right after the channel's
				// login call.
				GameContext.getGameActivity().forcePortrait();
			}
		});
	}

	public static void doPlatformQuit() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisher().doPlatformQuit();
			}
		});
	}

	/**
	 * Called directly on the caller's thread, not posted to the UI thread.
	 */
	public static void finishGame() {
		GameContext.getGameActivity().finish();
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(GameContext.getGameActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersionCode() {
		return Device.getAppVersionCode();
	}

	public static String getAppVersionName() {
		return Device.getAppVersionName();
	}

	/**
	 * 获取应用Id
	 */
	public static String getApplicationId() {
		return GameContext.getGameActivity().getApplication().getPackageName();
	}

	/**
	 * 获取应用签名
	 */
	public static String getApplicationSignature() {
		String keyHash = null;
		try {
			PackageInfo info = GameContext.getGameActivity().getPackageManager()
					.getPackageInfo(getApplicationId(), PackageManager.GET_SIGNATURES);
			// keyHash is overwritten on each pass, so with several signatures only the last one's
			// hash is returned.
			for (Signature signature : info.signatures) {
				// A SHA1 digest is 20 bytes: 59 characters with colons, 40 uppercase hex
				// characters once they are removed.
				MessageDigest md = MessageDigest.getInstance("SHA1");
				md.update(signature.toByteArray());
				keyHash = byte2HexFormatted(md.digest());
				if (keyHash != null) {
					keyHash = keyHash.replaceAll(":", "");
				}
			}
		}
		catch (NameNotFoundException e) {
		}
		catch (NoSuchAlgorithmException e) {
		}
		// Reached with null when the package lookup or SHA1 lookup fails, so failures return "".
		if (keyHash == null)
			keyHash = "";
		return keyHash;
	}

	public static String getCPUABIs() {
		StringBuilder sBuilder = new StringBuilder();
		// From API 21 every supported ABI is joined with ';', for example "arm64-v8a;armeabi-v7a";
		// older devices report only the two legacy fields.
		if (Build.VERSION.SDK_INT >= 21) {
			for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
				sBuilder.append(Build.SUPPORTED_ABIS[i]);
				if (i < Build.SUPPORTED_ABIS.length - 1) {
					sBuilder.append(";");
				}
			}
		}
		else {
			sBuilder.append(Build.CPU_ABI).append(";").append(Build.CPU_ABI2);
		}
		
		return sBuilder.toString();
	}
	
	public static String getChannel() {
		return "Android";
	}

	public static String getDeviceAccountInfo() {
		return Device.getDeviceAccountInfo();
	}

	public static String getDeviceId() {
		return Device.getDeviceId();
	}

	public static String getDeviceModel() {
		return Device.getDeviceModel();
	}

	public static String getHandSetInfo() {
		return Device.getHandSetInfo();
	}

	public static String getLanguage() {
		return Device.getLanguage();
	}

	public static String getLocalCountry() {
		// Uses the JVM default locale, not the device settings screen, and gives "" when that
		// locale has no country.
		Locale locale = Locale.getDefault();
		return locale.getCountry();
	}

	public static String getLoginAttachment() {
		return GameContext.getGamePublisher().getLoginAttachment();
	}

	/**
	 * Returns "" for any index; isAvailable_Platform and isConnected_Platform below likewise
	 * return false for any index.
	 */
	public static String getLoginedInfo_Platform(int platformIndex) {
		return "";
	}

	private static LocalNotificationManager getManager() {
		return LocalNotificationManager.getInstance();
	}

	public static int getNetWorkType() {
		return Device.getNetWorkType(GameContext.getGameActivity());
	}

	public static String getNotifyToken() {
		return GameContext.getNotifyToken();
	}

	public static String getOSVersion() {
		// Joins the API level and release name, for example "30@11".
		return String.valueOf(Build.VERSION.SDK_INT) + "@" + Build.VERSION.RELEASE;
	}

	public static String getPaymentCurrency() {
		return GameContext.getGamePublisher().getPaymentCurrency();
	}

	public static String getPublishChannel() {
		return GameContext.getGamePublisher().getPublishChannel();
	}

	public static String getPublishChannelSDKInfo() {
		return GameContext.getGamePublisher().getPublishChannelSDKInfo();
	}

	public static String getPushClickData() {
		// Both push getters read the SLG_PUSH_RECORD file that clearPushCache wipes and return ""
		// when the key is absent.
		SharedPreferences sp = GameContext.getGameActivity().getSharedPreferences("SLG_PUSH_RECORD",
				Context.MODE_PRIVATE);
		return sp.getString("slg_push_click_data", "");
	}

	public static String getPushRecordData() {
		SharedPreferences sp = GameContext.getGameActivity().getSharedPreferences("SLG_PUSH_RECORD",
				Context.MODE_PRIVATE);
		return sp.getString("slg_push_record", "");
	}

	public static String getSharedPref(String key) {
		return Device.getPref(key);
	}

	public static void gotoMarket(String appPackage) {
		try {
			// Any URI string is accepted; if no activity can open it, startActivity throws and the
			// catch below logs the error instead of passing it up.
			Uri uri = Uri.parse(appPackage);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			GameContext.getGameActivity().startActivity(intent);
		}
		catch (Exception e) {
			Log.e(TAG, "redirect to market failed", e);
		}
	}

	public static boolean hasEnoughSpace(int requiredSpaceInMB) {
		return Device.hasEnoughSpace(requiredSpaceInMB);
	}

	public static boolean isAvailable_Platform(int index) {
		return false;
	}

	public static boolean isConnected_Platform(int platformIndex) {
		return false;
	}

	public static boolean isDeviceNetworkAvailable() {
		return Device.isDeviceNetworkAvailable(GameContext.getGameActivity());
	}

	public static boolean isMeteredNetworkConnected() {
		return Device.isMeteredNetworkConnected(GameContext.getGameActivity());
	}

	public static boolean isPlatformGuest() {
		return GameContext.getGamePublisher().isPlatformGuest();
	}

	public static void login_Platform(int index) {

	}

	public static void logout_Platform(int index) {
	}

	public static boolean needPlatformLogin() {
		return GameContext.getGamePublisher().needPlatformLogin();
	}

	public static boolean needPlatformQuit() {
		return GameContext.getGamePublisher().needPlatformQuit();
	}

	public static void onUploadPhoto(final int successCallback, final int failCallback, final int cache) {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only successCallback and cache reach the picker, which asks for permission
				// before it opens.
				PhotoPicker.getInstance().showPicturePickerWithPermissionRequest(successCallback, cache);
			}
		});
	}

	public static void pay(final String userId, final String gameSeverId, final String productId,
			final String gameOrderId, final String productPrice) {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The price string is parsed inside the runnable, so a non-numeric value throws
				// NumberFormatException on the UI thread, not to the caller.
				float price = Float.parseFloat(productPrice);
				GameContext.getGamePublisher().pay(userId, gameSeverId, productId, gameOrderId, price);
			}
		});
	}

	public static void printThreadPriority() {
		Thread curThread = Thread.currentThread();
		// This is the Java-level priority (1 to 10), a different scale from the Linux value that
		// setThreadPriority changes.
		int priority = curThread.getPriority();//NOPMD
		Log.d(TAG, "thread{" + curThread.getName() + "@" + curThread.getId() + "} priority=" + priority);
	}

	/**
	 * 推送本地通知
	 * 
	 * @param cmdType
	 *            命令类型
	 * @param delayInSeconds
	 *            延迟秒数
	 * @param messageBody
	 *            信息
	 * @param soundKey
	 *            声音
	 * @param messageParam
	 *            消息参数
	 */
	public static void pushNotification(int cmdType, int delayInSeconds, String messageBody, String soundKey,
			String messageParam) {
		Log.d(TAG, String.format("pushNotification, type=%d, time=%d, text=%s, soundKey=%s, pushType=%s", cmdType,
				delayInSeconds, messageBody, soundKey, messageParam));

		// 987: 若尚无待执行的断线任务, 则60秒后登出并断开网络
		switch (cmdType) {
		case 987:
			// A timer is scheduled only when none is pending; if one is still waiting, type 987
			// falls through and sends an ordinary notification with id "987".
			if (disconnectFuture == null || disconnectFuture.isCancelled() || disconnectFuture.isDone()) {
				disconnectFuture = disconnectService.schedule(new Runnable() {
					@Override
					public void run() {
						Log.d("pushNotification:Timer", "Net disconnect");
						Net.logout();
						Net.disconnect();
					}
				}, 60, TimeUnit.SECONDS);
				// Returning here means that scheduling the disconnect sends no notification.
				return;
			}
		}
		// 默认发送通知
		sendNotify(messageBody, messageBody, delayInSeconds, Integer.toString(cmdType), soundKey, messageParam);
	}

	public static void sendNotify(String title, String msg, int delayInSeconds, String id, String soundKey,
			String messageParam) {
		Log.d(TAG, String.format("sendNotify, title=%s, body=%s, seconds=%d, identify=%s, soundKey=%s, pushType=%s",
				title, msg, delayInSeconds, id, soundKey, messageParam));

		notifyCount++;

		// The activity's class name is passed to the LocalNotification constructor.
		LocalNotification notification = new LocalNotification(GameContext.getGameActivity().getClass().getName());
		notification.code = id;

		// The 1000L makes this long arithmetic, so large delays cannot overflow int; a delay of 60
		// fires 60000 ms from now.
		notification.fireDate = new Date(System.currentTimeMillis() + delayInSeconds * 1000L);
		notification.repeatInterval = 0;
		notification.body = msg;
		notification.pushType = messageParam;
		// The shown title always comes from the app_name resource; the title argument is only
		// logged.
		notification.title = GameContext.getGameActivity().getString(R.string.app_name);
		notification.numberAnnotation = notifyCount;
		notification.iconResourceId = R.drawable.notification_icon;
		notification.soundKey = soundKey;
		notification.vibrate = true;
		notification.actionData = new byte[0];

		// The manager both schedules and persists the notification; the id stored in code is the
		// key that cancel later uses to remove both.
		getManager().notify(GameContext.getGameActivity(), notification);
		getManager().persistNotification(GameContext.getGameActivity(), notification);
	}

	public static void setSharedPref(String key, String value) {
		Device.setPref(key, value);
	}

	public static void setThreadPriority(int priority) {
		Thread curThread = Thread.currentThread();
		// Process.myTid() is the calling thread, the same thread that
		// Process.setThreadPriority(int) changes, so the log compares before and after for one
		// thread.
		int oriPriority = Process.getThreadPriority(Process.myTid());//NOPMD
		Process.setThreadPriority(priority);
		int curPriority = Process.getThreadPriority(Process.myTid());//NOPMD
		Log.d(TAG, "change thread{" + curThread.getName() + "@" + curThread.getId() + "} priority from " + oriPriority
				+ " to " + curPriority);
	}

	public static void showPlatformMessage(final String message) {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread, whereas showToast below calls the activity on the
				// caller's thread.
				GameContext.getGameActivity().showToast(message);
			}
		});
	}

	public static void showToast(String message) {
		GameContext.getGameActivity().showToast(message);
	}
}
