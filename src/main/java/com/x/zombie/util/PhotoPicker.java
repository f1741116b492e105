/*
 * Runs the avatar photo flow in two asynchronous steps. showPicturePickerWithPermissionRequest
 * opens the picker at once if image read permission is held; otherwise it requests the permission,
 * and onRequestPermissionsResult opens the picker when it is granted. The picker's result arrives
 * in onActivityResult. The game activity forwards both callbacks here, and the picked uri is
 * passed to native code on the GL thread.
 */
package com.x.zombie.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;

import com.x.zombie.GameContext;
import com.x.zombie.Native;

/**
 * 头像上传: 必要时先申请读取图片的权限, 再打开系统图片选择器, 把选中图片的uri交给游戏
 */
public class PhotoPicker {
	/**
	 * The two request codes differ, so each callback ignores results meant for the other.
	 */
	private static final int REQUEST_PERMISSION = 0x5101;
	private static final int REQUEST_PICK_IMAGE = 0x5102;
	/**
	 * From API 33 image access has its own permission; older versions use the external-storage
	 * read permission.
	 */
	private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
			? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

	private static PhotoPicker instance = null;

	public static synchronized PhotoPicker getInstance() {
		if (instance == null) {
			instance = new PhotoPicker();
		}
		return instance;
	}

	/**
	 * successCallback and cache belong to the native caller; the picked uri goes back through
	 * Native.nativeSendHeadImgUrl.
	 */
	public void showPicturePickerWithPermissionRequest(int successCallback, int cache) {
		Activity activity = GameContext.getGameActivity();
		if (activity.checkPermission(READ_IMAGES, Process.myPid(), Process.myUid())
				== PackageManager.PERMISSION_GRANTED) {
			showPicturePicker(activity);
		} else {
			activity.requestPermissions(new String[] { READ_IMAGES }, REQUEST_PERMISSION);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A refusal, or an empty grantResults from an interrupted request, does nothing, so the
		// game is never told.
		if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			showPicturePicker(GameContext.getGameActivity());
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one without a uri, sends nothing.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		final String url = data.getData().toString();
		// Runs the native call on the GL thread, in order with the other tasks queued there.
		GameContext.getGameActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Native.nativeSendHeadImgUrl(url);
			}
		});
	}

	private void showPicturePicker(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}
}
