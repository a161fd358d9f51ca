// Stand-in for GSYVideoPlayer: the shared manager; one player plays at a time, release stops it
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;
    private StandardGSYVideoPlayer current;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Makes the player the one playing; a player that played before is sent back to normal. */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    @Override
    public boolean isPlaying() {
        return current != null && current.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.current != null) {
            StandardGSYVideoPlayer player = manager.current;
            manager.current = null;
            player.release();
        }
    }
}
