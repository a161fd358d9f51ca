/*
 * A full user record: identity and login token, profile and looks, charm, VIP and diamond balance,
 * voice settings, privacy, certification and teen-mode fields, tags, and homepage profile details
 * with an album. It is Serializable, and its nested LabelData and DynamicMediaData types are
 * Serializable too.
 */
package com.norviza.clubprogram.entiy.login;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.LabelData;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class UserInfo implements Serializable {
    private String userId;
    private String token;
    private String uniqueCode;
    private String mobile;
    private String nickname;
    private String avatar;
    private String avatarFrame;
    private int sex;
    private int vip;
    private int type;
    private int charmLevel;
    private int charmValue;
    /**
     * assetDiamond is text, as in the other beans, while charmValue and charmLevel are ints.
     */
    private String assetDiamond;
    private String voiceIntroduce;
    private String voicePrice;
    private String cityName;
    private String inviteCode;
    private String gmtCreate;
    private String teenModePassword;
    private int inRefundMode;
    private int isAvi;
    private int isAvmi;
    private int isHidePush;
    private int isHideBeauty;
    private int isVoiceOpen;
    private int isCommunityCertification;
    private int isIdCardCertification;
    private int isTalkRelation;
    private int isVoiceMatchOpen;
    private int isVoiceChampion;
    private int todayVoiceOrderMinutes;
    private int freeTalkCardCount;
    /**
     * intimacy is a double here, an int in MemberData and a string in GiftSendData, so values have
     * to be converted when moved between them.
     */
    private double intimacy;
    private String remark;
    private String ipLocationName;
    private String voiceMsgSkin;
    /**
     * The tag ids are held as single strings next to the full LabelData lists below.
     */
    private String selfTagIds;
    private String interestTagIds;
    private List<LabelData> selfTagList;
    private List<LabelData> interestTagList;
    // profile details edited on the edit-profile screen, shown on the homepage
    private String age;
    private String height;
    private String weight;
    private String measurement;
    private String profession;
    private String profileCover;
    private List<DynamicMediaData> photoList;  // album (every cover uploaded), photoId + url
}
