package com.norviza.clubprogram.view.community.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.community.CommentData;

import java.util.List;

import xindong.beauty.app.R;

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
    protected void convert(final BaseViewHolder helper, CommentData item) {
        bindComment(helper, item.getUserBox(), item.getUserId() != null && item.getUserId().equals(authorId), item.getContentType(),
                item.getContent(), item.getPhoto(), item.getIsSendGift(), item.getReceiveDiamond());

        LinearLayout replies = helper.getView(R.id.layout_sub_comment);
        replies.removeAllViews();
        List<CommentData> subs = item.getSecondCommentList();
        helper.setGone(R.id.layout_sub_comment, subs != null && !subs.isEmpty());
        if (subs != null) {
            for (int i = 0; i < subs.size(); i++) {
                final CommentData sub = subs.get(i);
                final int index = i;
                TextView line = replyLine(sub.getUserBox(), sub.getTargetNickname(), sub.getContentType(), sub.getContent());
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subCommentListener != null) {
                            subCommentListener.onSubCommentClick(helper.getLayoutPosition(), sub);
                        }
                    }
                });
                line.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (subCommentListener != null) {
                            subCommentListener.onSubCommentLongClick(helper.getLayoutPosition(), index, sub);
                        }
                        return true;
                    }
                });
                replies.addView(line);
            }
        }
    }
}
