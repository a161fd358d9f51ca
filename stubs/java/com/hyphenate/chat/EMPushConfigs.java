// Stand-in for Easemob IM SDK: offline-push settings (whether do-not-disturb is on)
package com.hyphenate.chat;

public class EMPushConfigs {
    boolean noDisturbOn;

    public boolean isNoDisturbOn() {
        return noDisturbOn;
    }
}
