package easemob;

import app.net.PreferenceUtils;

/**
 * The user's chat preferences, kept in the preferences.
 */
public class ChatSettings {

    private static final String KEY_OFFLINE_PUSH = "offlinePushEnabled";

    /** Whether messages that arrive while the app is closed are pushed as notifications. */
    public void setOfflinePushEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_OFFLINE_PUSH, enabled);
    }
}
