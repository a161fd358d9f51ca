/*
 * A user payload that bundles UserInfo with certification, face and skill check data, plus account
 * flags and today's remaining counts for accosts and for chat, pub and voice order replies. It is
 * Serializable, and every nested type it holds also implements Serializable.
 */
package com.norviza.clubprogram.entiy.login;

import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.my.CertificationData;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class UserData implements Serializable {
    private UserInfo userInfo;
    private CertificationData certification;
    private FaceData faceData;
    private SkillStatus skillCheck;
    /**
     * isUserExist is a String while the other flags are ints, so it has to be compared as text.
     */
    private String isUserExist;
    private String usedInviteCode;
    private int isSucBeauty;
    private int inDeleteRelationBlock;
    private int hasSendToTarget;
    private int showFirstPayPromo;
    private int leftFreeHeartBlindBoxTime;
    private int todayRemainAccostCount;
    private int todayRemainReplyChatOrderCount;
    private int todayRemainReplyPubOrderCount;
    private int todayRemainReplyVoiceOrderCount;
    private int todayTotalReplyVoiceOrderCount;
}
