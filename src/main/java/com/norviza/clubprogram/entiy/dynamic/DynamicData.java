/*
 * A feed post: ids, author UserInfo, type and content kind, text and photo, a top timestamp, a
 * hidden-identity flag, like, comment and gift figures, and its CommentData list.
 */
package com.norviza.clubprogram.entiy.dynamic;

import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class DynamicData {
    private String dynamicId;
    private String userId;
    private UserInfo userBox;
    private int type;
    private int sex;
    private int vip;
    private int contentType;
    private String content;
    private String photo;
    /**
     * Stored as text, unlike the int counters, so any time arithmetic has to parse it first.
     */
    private String topTimestamp;
    private int isHideIdentity;
    private int isLike;
    private int likeCount;
    private int commentCount;
    private int isSendGift;
    private String receiveDiamond;
    private List<CommentData> commentList;
}
