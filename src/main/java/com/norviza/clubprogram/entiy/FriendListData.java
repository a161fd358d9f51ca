/*
 * Holds four contact lists, one per friend category, each possibly null; Lombok generates the
 * accessors.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class FriendListData {
    private List<ContactMemberData> normalFriends;
    private List<ContactMemberData> closeFriends;
    private List<ContactMemberData> pubFriends;
    private List<ContactMemberData> tempFriends;
}
