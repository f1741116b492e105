/*
 * Hands the JSON extra that notify put on the alarm intent straight to show on the manager
 * singleton, where parsing and display happen.
 */
package com.x.zombie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 到达通知时间时由AlarmManager唤起, 显示该通知
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LocalNotificationManager.getInstance().show(context, intent.getStringExtra(LocalNotificationManager.EXTRA_NOTIFICATION));
	}
}
