/*
 * Callbacks the comment presenter uses to hand the screen an entry, its comments, the outcomes of
 * likes, deletes and updates, and comment-count changes.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import app.mvp.BaseView;

public interface CommentView extends BaseView {
    void showDynamic(DynamicData dynamicData);

    void showComments(List<CommentData> comments);

    void showCommentLikeSuccess();

    void showDeleteSuccess();

    void showMessage(String message);

    void updateCommentCount(int commentNum, int grabGiftNum);
}
