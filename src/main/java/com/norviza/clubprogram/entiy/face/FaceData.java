/*
 * Face verification data: a status code, beauty video and cover strings, and the face URL. It is
 * Serializable.
 */
package com.norviza.clubprogram.entiy.face;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class FaceData implements Serializable {
    private int status;
    private String beautyVideo;
    private String beautyCover;
    private String faceUrl;
}
