package app.presenter;

/**
 * SongOrderPresenter under the names the song-order detail screen uses.
 */
public class SongOrderDetailPresenter extends SongOrderPresenter {

    /** GET songorders/detail */
    public void getSongOrderDetail(long songOrderId) {
        loadSongOrderDynamic(songOrderId);
    }

    /** GET songordercomments/list */
    public void getCommentList(long songOrderId, int page) {
        loadComments(songOrderId, page);
    }

    /** POST songordercomments/delete; position and childPosition come back in updateCommentCount. */
    public void deleteComment(long commentId, int position, int childPosition) {
        deleteSongOrderComment(commentId, position, childPosition);
    }
}
