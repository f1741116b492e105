/*
 * Mutable holder for one local notification, filled field by field after construction;
 * LocalNotificationManager serializes all fields but repeatInterval, soundKey and actionData, so
 * those three never reach the shown notification.
 */
package com.x.zombie;

import java.util.Date;

/**
 * 本地通知的内容, 由CppCallJava.sendNotify填写
 */
public class LocalNotification {
	// 点击通知时打开的Activity
	public final String activityClassName;

	public String code;
	public Date fireDate;
	public int repeatInterval;
	public String body;
	public String pushType;
	public String title;
	public int numberAnnotation;
	public int iconResourceId;
	public String soundKey;
	public boolean vibrate;
	public byte[] actionData;

	public LocalNotification(String activityClassName) {
		this.activityClassName = activityClassName;
	}
}
