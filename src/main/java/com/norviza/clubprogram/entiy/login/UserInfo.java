package com.norviza.clubprogram.entiy.login;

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
    private double intimacy;
    private String remark;
    private String ipLocationName;
    private String voiceMsgSkin;
    private String selfTagIds;
    private String interestTagIds;
    private List<LabelData> selfTagList;
    private List<LabelData> interestTagList;
}
