// Stand-in for EaseUI: avatar display options; the app only stores and passes them
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
}
