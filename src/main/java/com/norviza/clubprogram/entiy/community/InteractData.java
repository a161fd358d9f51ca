/*
 * An interaction notice: type, acting user id and UserInfo, dynamic and detail ids, self and
 * target ids, and a remark string.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InteractData {
    private int type;
    private String userId;
    private UserInfo userBox;
    private String dynamicId;
    private String dynamicDetailId;
    private String selfId;
    private String targetId;
    private String remark;  // JSON text of RemarkData
}
