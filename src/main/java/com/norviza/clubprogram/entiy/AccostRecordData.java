/*
 * Holds three String fields with Lombok-generated getters and setters.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccostRecordData {
    private String textContent;
    private String picContent;
    private String time;
}
