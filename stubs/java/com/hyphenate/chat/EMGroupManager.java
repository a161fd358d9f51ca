// Stand-in for Easemob IM SDK: group manager; this offline client joins no groups
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    // Loads the locally stored groups into memory: there are none to load.
    public void loadAllGroups() {
    }
}
