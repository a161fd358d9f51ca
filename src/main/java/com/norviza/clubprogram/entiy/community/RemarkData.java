/*
 * Holds only commentContent, the comment text carried in a remark.
 */
package com.norviza.clubprogram.entiy.community;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RemarkData {
    private String commentContent;
}
