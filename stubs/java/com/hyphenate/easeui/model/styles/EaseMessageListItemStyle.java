// Stand-in for EaseUI: display style of the message list rows; the app only passes it to the rows
package com.hyphenate.easeui.model.styles;

public class EaseMessageListItemStyle {
}
