package app.net;

public class PermissionGroups {

	/**
	 * 相机权限
	 */
	public static String[] getCameraPermissions() {
		return new String[]{"android.permission.CAMERA"};
	}

	public static String[] getAudioPermissions() {
		return new String[]{"android.permission.RECORD_AUDIO"};
	}

	/**
	 * Both storage permissions are returned together, so one request covers reading and writing.
	 */
	public static String[] getStoragePermissions() {
		return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
	}

}
