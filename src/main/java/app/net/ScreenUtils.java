package app.net;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return PermissionHelper.getScreenWidth(context);
    }
}
