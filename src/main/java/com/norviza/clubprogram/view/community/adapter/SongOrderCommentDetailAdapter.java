package com.norviza.clubprogram.view.community.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

import xindong.beauty.app.R;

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
    protected void convert(final BaseViewHolder helper, SongOrderCommentData item) {
        bindComment(helper, item.getUserBox(), item.getUserId() != null && item.getUserId().equals(ownerUserId), item.getContentType(),
                item.getContent(), item.getPhoto(), item.getIsSendGift(), item.getReceiveDiamond());

        LinearLayout replies = helper.getView(R.id.layout_sub_comment);
        replies.removeAllViews();
        List<SongOrderCommentData> subs = item.getSecondLevelComments();
        helper.setGone(R.id.layout_sub_comment, subs != null && !subs.isEmpty());
        if (subs != null) {
            for (int i = 0; i < subs.size(); i++) {
                final SongOrderCommentData sub = subs.get(i);
                final int index = i;
                TextView line = replyLine(sub.getUserBox(), sub.getTargetNickname(), sub.getContentType(), sub.getContent());
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onReplyClick(helper.getLayoutPosition(), sub);
                        }
                    }
                });
                line.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (actionListener != null) {
                            actionListener.onChildCommentLongClick(helper.getLayoutPosition(), index, sub);
                        }
                        return true;
                    }
                });
                replies.addView(line);
            }
        }
    }
}
