/*
 * Callbacks for a song-order detail screen: its main entry, the comment list, updated comment and
 * grab counts, and a removal notice.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

import app.mvp.BaseView;

public interface SongOrderCommentView extends BaseView {
    void showSongOrderDynamic(SongOrderDynamicData data);

    void showSongOrderComments(List<SongOrderCommentData> comments);

    void updateCommentCount(int commentCount, int grabCount);

    void showRemoveSuccess();
}
