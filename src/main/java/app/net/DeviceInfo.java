package app.net;

import android.os.Build;

/**
 * Facts about the device reported with the install event.
 */
public class DeviceInfo {

    /** The Android release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
