// Stand-in for Easemob push: keeps the push listener; no push service exists offline, so it is never called
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener listener) {
        this.pushListener = listener;
    }
}
