/*
 * Receives the server data after a comment on an entry or on a song order succeeds.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;

import app.mvp.BaseView;

public interface GrabView extends BaseView {
    void showGrab(GrabData data);

    void showSongOrderGrab(SongOrderGrabData data);
}
