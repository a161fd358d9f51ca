// Stand-in for GSYVideoPlayer: playback event callbacks of a player view
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);
}
