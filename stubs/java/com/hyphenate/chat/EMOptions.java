// Stand-in for Easemob IM SDK: client options given to EMClient.init (accepted and ignored)
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }
}
