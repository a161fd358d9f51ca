package app.push;

import android.app.Application;

/**
 * Vendor push set-up, run once the user has accepted the privacy terms. No vendor push SDK is
 * part of this build, so there is nothing to start.
 */
public final class PushInitializer {

    private PushInitializer() {
    }

    public static void initSdk(Application application) {
    }
}
