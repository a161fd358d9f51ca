/*
 * Wraps one SongOrderCommentData, the song-order counterpart of GrabData.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SongOrderGrabData {
    private SongOrderCommentData commentData;
}
