package app.push;

import android.app.Application;

/**
 * Vendor push set-up, run once the user has accepted the privacy terms. No vendor push SDK is
 * part of this build, so it only records that push was started.
 */
public final class PushInitializer {

    private static boolean initialized;

    private PushInitializer() {
    }

    public static synchronized void initSdk(Application application) {
        if (application != null) {
            initialized = true;
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
