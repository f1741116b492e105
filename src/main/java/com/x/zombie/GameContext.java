/*
 * Static holder for the current activity, the two publish-channel objects, the
 * native-library-ready flag and the push token. Nothing is set here, so setters must run before
 * the bridge classes read these values.
 */
package com.x.zombie;

/**
 *
 * @描述:游戏环境类
 */
public class GameContext {
	/**
	 * All three references stay null until their setter runs, and a getter called earlier returns
	 * null.
	 */
	private static ZombieActivity gameActivity = null;
	private static IPublishChannelExt gamePublisherExt = null;
	private static IPublishChannel gamePublisher = null;
	// 游戏的本地库是否已加载
	private static boolean nativeLibraryReady = false;
	// 推送通知使用的Token
	private static String notifyToken = "";
	
	public static ZombieActivity getGameActivity() {
		return gameActivity;
	}
	
	public static IPublishChannel getGamePublisher() {
		return gamePublisher;
	}
	
	public static IPublishChannelExt getGamePublisherExt() {
		return gamePublisherExt;
	}
	
	public static String getNotifyToken() {
		return notifyToken;
	}
	
	public static boolean isNativeLibraryReady() {
		return nativeLibraryReady;
	}
	
	public static void setGameActivity(ZombieActivity activity) {
		gameActivity = activity;
	}
	
	public static void setGamePublisher(IPublishChannel publisher) {
		gamePublisher = publisher;
	}
	
	public static void setGamePublisherExt(IPublishChannelExt publisherExt) {
		gamePublisherExt = publisherExt;
	}
	
	public static void setNativeLibraryReady(boolean ready) {
		nativeLibraryReady = ready;
	}
	
	public static void setNotifyToken(String token) {
		notifyToken = token;
	}
}
