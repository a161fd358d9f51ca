package com.norviza.clubprogram.view.community.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;


/**
 * Comments of a song order with their replies, drawn like the dynamic comments. A tap on a reply
 * asks to answer it, a long press offers to delete it; both report the row's adapter position
 * (header included), the long press also the reply's index.
 */
public class SongOrderCommentDetailAdapter extends CommentListAdapter<SongOrderCommentData> {

    public interface OnCommentActionListener {
        void onReplyClick(int position, SongOrderCommentData commentData);

        void onChildCommentLongClick(int position, int childPosition, SongOrderCommentData commentData);
    }

    private String ownerUserId;
    private OnCommentActionListener actionListener;

    public SongOrderCommentDetailAdapter(List<SongOrderCommentData> data) {
        super(data);
    }

    /** The song order's singer, whose comments carry the author mark. */
    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
        notifyDataSetChanged();
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderCommentData item) {
        bindComment(helper, item.getUserBox(), item.getUserId() != null && item.getUserId().equals(ownerUserId), item.getContentType(),
                item.getContent(), item.getPhoto(), item.getIsSendGift(), item.getReceiveDiamond());

        bindReplies(helper, item.getSecondLevelComments());
    }

    @Override
    protected TextView replyLine(SongOrderCommentData sub) {
        return replyLine(sub.getUserBox(), sub.getTargetNickname(), sub.getContentType(), sub.getContent());
    }

    @Override
    protected void onReplyClick(int position, SongOrderCommentData sub) {
        if (actionListener != null) {
            actionListener.onReplyClick(position, sub);
        }
    }

    @Override
    protected void onReplyLongClick(int position, int index, SongOrderCommentData sub) {
        if (actionListener != null) {
            actionListener.onChildCommentLongClick(position, index, sub);
        }
    }
}
