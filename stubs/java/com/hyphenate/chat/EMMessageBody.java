// Stand-in for Easemob IM SDK: base of the message bodies
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
