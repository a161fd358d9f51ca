/*
 * System notification bar settings: an open flag stored as an int, a title, and two notification
 * URLs.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SystemBarData {
    private int isPmSystemNotificationOpen;
    private String pmSystemNotificationTitle;
    private String pmSystemNotificationUrl;
    private String dynamicSystemNotificationUrl;
}
