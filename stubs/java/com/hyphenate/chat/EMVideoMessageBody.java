// Stand-in for Easemob IM SDK: body of a video message (local file, thumbnail, length in seconds)
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String localThumb;
    private final int duration;

    public EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        this.localUrl = localUrl;
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }
}
