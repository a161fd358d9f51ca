package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AvatarFrameBean {
    private int avatarFrameId;
    private String name;
    private String image;
    private int diamond;
    private int expireDays;
    private int type;  // 1 bought with diamonds, 2 won in an activity
    private String activityDesc;
    private String activityUrl;
    private String descNote;
    private int using;
    private boolean selected;  // UI state
}
