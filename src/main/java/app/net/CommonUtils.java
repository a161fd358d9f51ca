/*
 * Passes the order screen's HTML text, charm level icon and status bar height lookups unchanged to
 * PermissionHelper.
 */
package app.net;

import android.content.Context;
import android.text.Spanned;

/**
 * Shared helpers of the order screen; they are PermissionHelper's.
 */
public class CommonUtils {

    public static Spanned fromHtml(String html) {
        return PermissionHelper.fromHtml(html);
    }

    public static int getCharmLevelIcon(int level) {
        return PermissionHelper.getCharmLevelIcon(level);
    }

    public static int getStatusBarHeight(Context context) {
        return PermissionHelper.getStatusBarHeight(context);
    }
}
