/*
 * One chat topic, with id and name as strings; it is Serializable so HomeLayoutSubBean can hold
 * it.
 */
package com.norviza.clubprogram.entiy.summon;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class ChatTopicListBean implements Serializable {
    private String chatTopicId;
    private String name;
}
