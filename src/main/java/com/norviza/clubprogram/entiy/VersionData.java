/*
 * App-wide configuration: version code, share and intro strings, feature flags, time limits,
 * sign-up card counts, storage bucket settings, and nested intimacy, promotion and share rule
 * objects. Lombok generates accessors for all of them, including the two static nested classes.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VersionData {
    private int versionCode;
    private String shareUrl;
    private String wechat;
    private String voiceIntroduce;
    private int isRankOpen;
    private String chatAwardDiamond;
    private String registerGivingTalkCardCount;
    private String registerGivingChatOrderCardCount;
    private String registerGivingVoiceChatOrderCardCount;
    private int deleteRelationBlockHours;
    private int voiceChampionMinutes;
    private String systemNotificationBarContent;  // JSON text of SystemBarData
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private IntimacyConfig intimacyConfig;
    private PromotionConfig promotionConfig;
    private ShareRule shareRule;

    /**
     * Static nested class, so it can be built without a VersionData instance; it holds a promotion
     * name and URL.
     */
    @Getter
    @Setter
    public static class PromotionConfig {
        private String name;
        private String url;
    }

    /**
     * Holds only the picture used for the share card.
     */
    @Getter
    @Setter
    public static class ShareRule {
        private String shareCardPic;
    }
}
