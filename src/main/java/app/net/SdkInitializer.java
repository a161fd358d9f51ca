package app.net;

import android.app.Application;

import app.analytics.AnalyticsLogger;
import app.push.PushInitializer;

/**
 * Starts the third-party SDKs once the user has accepted the privacy terms.
 */
public class SdkInitializer {

    private static boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        PushInitializer.initSdk(application);
        AnalyticsLogger.log("sdk initialised");
        initialized = true;
    }
}
