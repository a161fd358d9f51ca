package easemob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.PreferenceUtils;

/**
 * The signed-in IM account: starts the IM client, keeps the session, and caches what the app
 * knows about the people the user chats with (profiles, friend remarks, accost history, pending
 * pub invitations). Profiles and remarks are kept in the preferences across restarts.
 */
public class AccountManager {

    private static final String KEY_MEMBERS = "memberMap";
    private static final String KEY_FRIENDS = "friendMap";
    private static final String KEY_NICKNAME = "currentUserNick";

    private static final AccountManager INSTANCE = new AccountManager();

    private final Gson gson = new Gson();
    private final Map<String, String> pendingMsgIds = new ConcurrentHashMap<>();
    private final AtomicBoolean imLoginRunning = new AtomicBoolean(false);
    private Map<String, MemberData> members;
    private Map<String, String> friendMap;
    private ChatSettings chatSettings;
    private Handler handler;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Starts the IM client and its message listener (once consent is given). */
    public synchronized void init(Context context) {
        ChatManager.getInstance().init(context.getApplicationContext() != null ? context.getApplicationContext() : context, null);
    }

    /** The looper account callbacks are delivered on (the main one). */
    public synchronized void init(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * Signed in when the IM client has a user. After a restart the IM session is gone, so a user
     * the app still has signed in is logged into IM again, as the IM SDK does on start.
     */
    public boolean isLoggedIn() {
        EMClient client = EMClient.getInstance();
        if (client.isLoggedInBefore()) {
            return true;
        }
        MyApplication app = MyApplication.getInstance();
        UserInfo info = app.getUserInfo2();
        if (app.loadLoginState() && !TextUtils.isEmpty(info.getUserId())
                && imLoginRunning.compareAndSet(false, true)) {
            client.login("co.user." + info.getUserId(), info.getToken(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    imLoginRunning.set(false);
                    initMessageListeners();
                }

                @Override
                public void onError(int code, String error) {
                    // a later check tries the login again
                    imLoginRunning.set(false);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        return client.isLoggedInBefore();
    }

    /** Ends the IM session; on success the app's session and this account's caches are cleared too. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                MyApplication.getInstance().logout();
                deliver(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                deliver(() -> {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                });
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private synchronized void reset() {
        members = new HashMap<>();
        friendMap = new HashMap<>();
        pendingMsgIds.clear();
        PreferenceUtils.remove(KEY_MEMBERS);
        PreferenceUtils.remove(KEY_FRIENDS);
        PreferenceUtils.remove(KEY_NICKNAME);
    }

    /** Registers the IM message listener after a login. */
    public void initMessageListeners() {
        init(MyApplication.getInstance());
    }

    public void startMessageSync() {
        loadConversations();
    }

    public void loadConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /** Reads the cached profiles and remarks back from the preferences. */
    public synchronized void loadContacts() {
        members = null;
        friendMap = null;
        getMemberMap();
        getFriendMap();
    }

    public void setNickname(String nickname) {
        PreferenceUtils.putString(KEY_NICKNAME, nickname);
    }

    // ---- profiles of chat partners, by user id without "co.user." ----

    public synchronized Map<String, MemberData> getMemberMap() {
        if (members == null) {
            Map<String, MemberData> stored = gson.fromJson(PreferenceUtils.getString(KEY_MEMBERS),
                    new TypeToken<HashMap<String, MemberData>>() {
                    }.getType());
            members = stored != null ? stored : new HashMap<>();
        }
        return members;
    }

    public synchronized void addMember(MemberData member) {
        if (member == null || member.getUserId() == null) {
            return;
        }
        getMemberMap().put(member.getUserId(), member);
        saveMembers();
    }

    public void saveMember(MemberData member) {
        addMember(member);
    }

    public void saveMember(MemberData member, String avatarFrame) {
        updateMember(member, avatarFrame);
    }

    public void updateMember(MemberData member, String avatarFrame) {
        member.setAvatarFrame(avatarFrame);
        addMember(member);
    }

    public synchronized void removeMember(String userId) {
        getMemberMap().remove(userId);
        saveMembers();
    }

    public synchronized void updateIntimacy(String userId, int intimacy) {
        MemberData member = getMemberMap().get(userId);
        if (member != null && member.getIntimacy() == intimacy) {
            // each message brings the value: stored again only when it changed
            return;
        }
        if (member == null) {
            member = new MemberData();
            member.setUserId(userId);
            getMemberMap().put(userId, member);
        }
        member.setIntimacy(intimacy);
        saveMembers();
    }

    private void saveMembers() {
        PreferenceUtils.putString(KEY_MEMBERS, gson.toJson(members));
    }

    /** Forgets a user the relation with was ended: profile and remark. */
    public synchronized void deleteUser(String userId) {
        removeMember(userId);
        getFriendMap().remove(userId);
        saveFriends();
    }

    /** Drops a conversation and the pending invitation in it. */
    public void removeConversation(String conversationId) {
        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        pendingMsgIds.remove(conversationId.replace("co.user.", ""));
    }

    // ---- friend remarks, by user id ----

    public synchronized void setFriendMap(Map<String, String> map) {
        friendMap = new HashMap<>(map);
        saveFriends();
    }

    public synchronized Map<String, String> getFriendMap() {
        if (friendMap == null) {
            Map<String, String> stored = gson.fromJson(PreferenceUtils.getString(KEY_FRIENDS),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            friendMap = stored != null ? stored : new HashMap<>();
        }
        return friendMap;
    }

    public synchronized void updateRemark(String userId, String remark) {
        getFriendMap().put(userId, remark);
        saveFriends();
    }

    private void saveFriends() {
        PreferenceUtils.putString(KEY_FRIENDS, gson.toJson(friendMap));
    }

    // ---- accost history (JSON list) with a user, per signed-in user ----

    public String getAccostRecords(String userId) {
        return PreferenceUtils.getString(accostKey(userId));
    }

    public void saveAccostRecords(String userId, String json) {
        PreferenceUtils.putString(accostKey(userId), json);
    }

    private String accostKey(String userId) {
        return MyApplication.getInstance().getUserInfo2().getUserId() + "_accost_" + userId;
    }

    // ---- the open pub invitation received from a user ----

    public String getPendingMsgId(String userId) {
        return pendingMsgIds.get(userId);
    }

    public void setPendingMsgId(String userId, String msgId) {
        pendingMsgIds.put(userId, msgId);
    }

    public synchronized ChatSettings getChatSettings() {
        if (chatSettings == null) {
            chatSettings = new ChatSettings();
        }
        return chatSettings;
    }
}
