/*
 * Holds a user list plus a long timestamp field, with Lombok accessors.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class AccostsListData {
    private List<AccostsUserData> list;
    private long resultExpireClientTimestamp;
}
