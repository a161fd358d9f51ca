/*
 * Carries a message's type, content, user info and online state, all as strings.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageBean {
    private String message_type;
    private String message_content;
    private String message_userinfo;
    private String online;
}
