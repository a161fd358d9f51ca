/*
 * Holds one home-layout entry: its entry kind, a chat type id and the topics under it. It is
 * Serializable, so the topic list and its ChatTopicListBean items must be serializable too.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.summon.ChatTopicListBean;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class HomeLayoutSubBean implements Serializable {
    private int entryType;  // 1 summon, 2 voice summon, 3 pub
    private int chatTypeId;
    private List<ChatTopicListBean> chatTopicList;
}
