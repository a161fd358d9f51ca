/*
 * A red-dot badge: a type string and the count to show.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RedPointBean {
    private String type;
    private int count;
}
