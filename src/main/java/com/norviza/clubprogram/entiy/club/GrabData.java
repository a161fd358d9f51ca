/*
 * Wraps a single CommentData.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.CommentData;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GrabData {
    private CommentData commentData;
}
