/*
 * Static helpers through which the game reads device and app details, plus a string preferences
 * file. Most get their Context from GameContext.getGameActivity, so the game activity must already
 * be registered; the network checks take a Context instead.
 */
package com.x.zombie.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;

import com.evsanor.utils.OAIDUtil;
import com.x.zombie.BuildConfig;
import com.x.zombie.CppCallJava;
import com.x.zombie.GameContext;

import java.util.Locale;

/**
 * 设备与应用信息, 以及游戏的偏好设置
 */
public class Device {
	private static final String PREFS_NAME = "GAME_PREFS";

	public static String getAppVersionCode() {
		return String.valueOf(BuildConfig.VERSION_CODE);
	}

	public static String getAppVersionName() {
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * 设备上账号的名称, 以";"分隔; 没有账号时为""
	 */
	public static String getDeviceAccountInfo() {
		StringBuilder sBuilder = new StringBuilder();
		for (Account account : AccountManager.get(GameContext.getGameActivity()).getAccounts()) {
			if (sBuilder.length() > 0) {
				sBuilder.append(";");
			}
			sBuilder.append(account.name);
		}
		return sBuilder.toString();
	}

	/**
	 * OAID, 取不到时用Android id
	 */
	public static String getDeviceId() {
		String oaid = OAIDUtil.get(GameContext.getGameActivity());
		// Only a null OAID falls back to the Android id.
		if (oaid != null) {
			return oaid;
		}
		return CppCallJava.getAndroidId();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 厂商, 型号和Android版本, 例如 "Google;Pixel 8;14"
	 */
	public static String getHandSetInfo() {
		return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 当前网络的类型 (ConnectivityManager.TYPE_*), 没有网络时为-1
	 */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static boolean isDeviceNetworkAvailable(Context context) {
		NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
		// Needs an active network that is also connected; one that is still connecting counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isMeteredNetworkConnected(Context context) {
		// Short-circuits, so with no connected network this is false without checking metering.
		return isDeviceNetworkAvailable(context) && getConnectivityManager(context).isActiveNetworkMetered();
	}

	/**
	 * 应用存储的可用空间是否不少于requiredSpaceInMB兆字节
	 */
	public static boolean hasEnoughSpace(int requiredSpaceInMB) {
		StatFs stat = new StatFs(GameContext.getGameActivity().getFilesDir().getPath());
		// The long literals make the product long: 4096 MB is 4,294,967,296 bytes, which would
		// overflow int arithmetic.
		return stat.getAvailableBytes() >= requiredSpaceInMB * 1024L * 1024L;
	}

	/**
	 * 没有该键时为""
	 */
	public static String getPref(String key) {
		return getPrefs().getString(key, "");
	}

	public static void setPref(String key, String value) {
		// commit blocks until the value is written, so a following read sees it.
		getPrefs().edit().putString(key, value).commit();
	}

	private static SharedPreferences getPrefs() {
		return GameContext.getGameActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
