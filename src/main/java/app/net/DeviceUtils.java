package app.net;

import android.content.Context;
import android.os.Build;

/**
 * Device and system descriptions sent with the registration.
 */
public class DeviceUtils {

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** e.g. "Android 14 (API 34)". */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
