package com.norviza.clubprogram.view.community.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.community.CommentData;

import java.util.List;


/**
 * Comments of a dynamic with their replies. Avatar, voice clip, gift and photo report child
 * clicks; a tap or long press on a reply goes to the OnSubCommentListener with the row's adapter
 * position (header included) and the reply's index in its parent.
 */
public class CommentDetailAdapter extends CommentListAdapter<CommentData> {

    public interface OnSubCommentListener {
        void onSubCommentClick(int position, CommentData sub);

        void onSubCommentLongClick(int position, int index, CommentData sub);
    }

    private String authorId;
    private OnSubCommentListener subCommentListener;

    public CommentDetailAdapter(List<CommentData> data) {
        super(data);
    }

    /** The dynamic's author, whose comments carry the author mark. */
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
        notifyDataSetChanged();
    }

    public void setOnSubCommentListener(OnSubCommentListener listener) {
        this.subCommentListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData item) {
        bindComment(helper, item.getUserBox(), item.getUserId() != null && item.getUserId().equals(authorId), item.getContentType(),
                item.getContent(), item.getPhoto(), item.getIsSendGift(), item.getReceiveDiamond());

        bindReplies(helper, item.getSecondCommentList());
    }

    @Override
    protected TextView replyLine(CommentData sub) {
        return replyLine(sub.getUserBox(), sub.getTargetNickname(), sub.getContentType(), sub.getContent());
    }

    @Override
    protected void onReplyClick(int position, CommentData sub) {
        if (subCommentListener != null) {
            subCommentListener.onSubCommentClick(position, sub);
        }
    }

    @Override
    protected void onReplyLongClick(int position, int index, CommentData sub) {
        if (subCommentListener != null) {
            subCommentListener.onSubCommentLongClick(position, index, sub);
        }
    }
}
