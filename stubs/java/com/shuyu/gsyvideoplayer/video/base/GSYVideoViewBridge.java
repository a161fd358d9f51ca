// Stand-in for GSYVideoPlayer: what a player view asks of the shared video manager
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {

    boolean isPlaying();
}
