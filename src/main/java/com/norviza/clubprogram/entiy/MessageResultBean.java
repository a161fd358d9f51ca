/*
 * Result of sending a message: intimacy as text plus the useAccost integer.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageResultBean {
    private String intimacy;
    private int useAccost;
}
