/*
 * A comment with its author id and UserInfo, sex and VIP level, content and photo, reply target,
 * and gift state and diamonds received.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class CommentData {
    private String commentId;
    private String userId;
    private UserInfo userBox;
    private int sex;
    private int vip;
    private int commentType;
    private int contentType;  // 3 video
    private String content;
    private String photo;
    private String targetUserId;
    private String targetNickname;
    private int isSendGift;
    private String receiveDiamond;
    /**
     * Replies use the same type, so comments can nest to any depth, and any code that walks them
     * must allow for that.
     */
    private List<CommentData> secondCommentList;
}
