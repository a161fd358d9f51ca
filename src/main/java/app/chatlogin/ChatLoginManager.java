package app.chatlogin;

import com.hyphenate.chat.EMClient;

/**
 * Ends the IM (Easemob) session of a previous account before a new account logs in.
 */
public final class ChatLoginManager {

    private static final ChatLoginManager INSTANCE = new ChatLoginManager();

    private ChatLoginManager() {
    }

    public static ChatLoginManager getInstance() {
        return INSTANCE;
    }

    /** Logs the current IM user out, if any. */
    public synchronized void logout() {
        EMClient client = EMClient.getInstance();
        if (client.isLoggedIn()) {
            client.logout(true);
        }
    }

    /** Starts from a clean IM state: no user is left logged in. */
    public void reset() {
        logout();
    }
}
