// Stand-in for GSYVideoPlayer: the global render type setting (the display type is accepted and ignored)
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int renderType = TEXTURE;

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int renderType) {
        GSYVideoType.renderType = renderType;
    }

    public static void setShowType(int showType) {
    }
}
