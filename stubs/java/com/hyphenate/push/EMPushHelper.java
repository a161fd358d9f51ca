// Stand-in for Easemob push: takes the push listener; no push service exists offline, so it is never kept or called
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener listener) {
    }
}
