/*
 * Result of a quick accost, holding only a user id string.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuickAccostResultBean {
    private String userId;
}
