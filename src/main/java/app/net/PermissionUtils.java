package app.net;

import android.Manifest;
import android.content.Context;

/**
 * Checks of permissions the app already holds.
 */
public class PermissionUtils {

    public static boolean hasAudioPermission(Context context) {
        return context != null && PermissionHelper.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }
}
