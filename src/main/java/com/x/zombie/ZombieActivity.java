/*
 * Hosts the game: onCreate registers the activity with GameContext, loads the native library and
 * starts a single GL HandlerThread that serializes native calls. Back presses and picked photos
 * reach native code only through that thread, permission and activity results go to PhotoPicker,
 * and a launch from a notification records its pushType.
 */
package com.x.zombie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.evsanor.utils.OAIDUtil;
import com.x.zombie.util.PhotoPicker;

/**
 * 游戏主Activity: 加载本地库, 运行GL线程, 并把返回键、权限和Activity结果转交给游戏
 */
public class ZombieActivity extends Activity {
	private HandlerThread glThread;
	private Handler glHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameContext.setGameActivity(this);

		System.loadLibrary("game");
		// Set only after loadLibrary returns, so a load that throws leaves the flag unchanged.
		GameContext.setNativeLibraryReady(true);

		OAIDUtil.preInit(this);

		glThread = new HandlerThread("GLThread");
		glThread.start();
		glHandler = new Handler(glThread.getLooper());

		// 记录从哪条本地通知打开了游戏
		String pushType = getIntent().getStringExtra(LocalNotificationManager.EXTRA_PUSH_TYPE);
		// Absent on a normal launch, so only launches from a notification overwrite the click
		// record.
		if (pushType != null) {
			getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE).edit()
					.putString("slg_push_click_data", pushType).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages already due finish; tasks posted after it are dropped because
		// the looper has quit.
		glThread.quitSafely();
	}

	/**
	 * Queues the task on the GL thread; tasks run in posting order.
	 */
	public void runOnGLThread(Runnable task) {
		// glHandler is created in onCreate, so this must not be called before then.
		glHandler.post(task);
	}

	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ZombieActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity here; native code decides on
		// the GL thread.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Native.nativeOnBackPressed();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PhotoPicker.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PhotoPicker.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
