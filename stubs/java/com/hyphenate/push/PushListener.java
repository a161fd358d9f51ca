// Stand-in for Easemob push: listener of push registration errors
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);
}
