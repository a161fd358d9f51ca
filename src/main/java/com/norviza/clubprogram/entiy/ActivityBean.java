/*
 * Holds an image string and a url string, with Lombok accessors.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActivityBean {
    private String image;
    private String url;
}
