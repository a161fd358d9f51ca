// Stand-in for Easemob IM SDK: offline-push settings (do-not-disturb hours, push nickname)
package com.hyphenate.chat;

public class EMPushConfigs {
    boolean noDisturbOn;
    int noDisturbStartHour = -1;
    int noDisturbEndHour = -1;
    String displayNickname;

    public boolean isNoDisturbOn() {
        return noDisturbOn;
    }
}
