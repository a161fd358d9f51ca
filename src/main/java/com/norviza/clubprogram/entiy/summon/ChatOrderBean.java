/*
 * A chat order: order, user and chat type ids, a type code, chat type and topic names, a reply
 * count, and endTime as a long. It is Serializable.
 */
package com.norviza.clubprogram.entiy.summon;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class ChatOrderBean implements Serializable {
    private String chatOrderId;
    private String userId;
    private int type;  // 1 pub, 2 word
    private String chatTypeId;
    private String chatTypeName;
    private String chatTopicName;
    private int replyCount;
    private long endTime;
}
