package app.analytics;

import android.util.Log;

/**
 * Install and activity reporting, written to the Android log.
 */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    private AnalyticsLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }
}
