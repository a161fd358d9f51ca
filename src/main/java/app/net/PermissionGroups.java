/*
 * Supplies the runtime permission names for camera, microphone and storage requests, as a new
 * array on each call so callers may change them freely.
 */
package app.net;

import android.Manifest;

public class PermissionGroups {

	/**
	 * 相机权限
	 */
	public static String[] getCameraPermissions() {
		return new String[]{Manifest.permission.CAMERA};
	}

	public static String[] getAudioPermissions() {
		return new String[]{Manifest.permission.RECORD_AUDIO};
	}

	public static String[] getStoragePermissions() {
		return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
	}

}
