// Stand-in for Easemob IM SDK: offline-push settings kept in memory in place of the IM server
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    // the settings as the server keeps them
    private final EMPushConfigs serverConfigs = new EMPushConfigs();
    // the local copy, null until fetched or changed
    private EMPushConfigs pushConfigs;

    EMPushManager() {
    }

    public EMPushConfigs getPushConfigs() {
        return pushConfigs;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        pushConfigs = serverConfigs;
        return pushConfigs;
    }

    public void enableOfflinePush() throws HyphenateException {
        serverConfigs.noDisturbOn = false;
        pushConfigs = serverConfigs;
    }

    // No offline push between startHour and endHour (0 to 24: never).
    public void disableOfflinePush(int startHour, int endHour) throws HyphenateException {
        if (startHour < 0 || startHour > 24 || endHour < 0 || endHour > 24) {
            throw new HyphenateException(205, "Invalid do-not-disturb hours");
        }
        serverConfigs.noDisturbOn = true;
        pushConfigs = serverConfigs;
    }

    public boolean updatePushNickname(String nickname) {
        if (nickname == null || nickname.isEmpty()) {
            throw new IllegalArgumentException("nick name is null or empty");
        }
        return true;
    }
}
