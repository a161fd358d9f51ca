// Stand-in for Easemob IM SDK: body of an image message (local file, whether the original is sent)
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final boolean sendOriginalImage;

    public EMImageMessageBody(String localUrl, boolean sendOriginalImage) {
        this.localUrl = localUrl;
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }
}
