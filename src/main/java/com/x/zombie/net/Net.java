/*
 * Static native calls that log out and disconnect the game session.
 */
package com.x.zombie.net;

/**
 * 游戏引擎的网络会话, 由本地库实现
 */
public class Net {
	public static native void logout();

	public static native void disconnect();
}
