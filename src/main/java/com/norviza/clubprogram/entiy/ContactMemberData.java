/*
 * Holds one contact from a friend list and orders contacts by index letter, with Lombok accessors
 * for every field.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContactMemberData implements Comparable<ContactMemberData> {
    private long userId;
    private String nickname;
    private String realNickname;
    private String remark;
    private UserInfo userBox;
    /**
     * Null counts as "#" in compareTo and in SortAdapter.
     */
    private String letter;  // index letter, set on the client
    private boolean pub;

    /**
     * Equal letters give 0, so a stable sort keeps the original order within a letter. "#" or null
     * after a letter gives 1, e.g. "#" against "C".
     */
    @Override
    public int compareTo(ContactMemberData other) {
        // "#" sorts after the letters
        String a = letter == null ? "#" : letter;
        String b = other.letter == null ? "#" : other.letter;
        if (a.equals(b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        // Plain String order, which is case-sensitive: "Z" comes before "a".
        return a.compareTo(b);
    }
}
