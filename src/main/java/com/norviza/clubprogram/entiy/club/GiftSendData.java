/*
 * Result of sending a gift: a CommentData, intimacy and diamond balance as text, the target user's
 * UserInfo, and luck-pool award strings.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class GiftSendData {
    private CommentData comment;
    private String intimacy;
    private String assetDiamond;
    private UserInfo targetUserInfo;
    private List<String> luckGiftPondAwardList;
}
