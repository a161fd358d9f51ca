/*
 * Shows contacts as avatar, display name and "ID:" line, each with a send button. A tap on the
 * button reports the contact's id as a string and the same display name that SortAdapter shows.
 */
package com.norviza.clubprogram.contact.model;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.ContactMemberData;

import java.util.List;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * Contacts with a "赠送" button each; the button reports the contact's id and nickname.
 */
public class SimpleSortAdapter extends BaseQuickAdapter<ContactMemberData, BaseViewHolder> {

    public interface OnContactClickListener {
        void onContactClick(String userId, String nickname);
    }

    /**
     * Optional; while it is null, taps on the send button do nothing.
     */
    private OnContactClickListener listener;

    public SimpleSortAdapter(List<ContactMemberData> data) {
        super(R.layout.item_contact_simple, data);
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactMemberData item) {
        // A contact without a userBox passes a null avatar to the loader.
        ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), item.getUserBox() == null ? null : item.getUserBox().getAvatar());
        // Display name is the remark when it is non-empty, otherwise the nickname.
        helper.setText(R.id.tv_nickname, SortAdapter.displayName(item));
        // The numeric id is appended as is, e.g. 1024 becomes "ID:1024".
        helper.setText(R.id.tv_user_id, "ID:" + item.getUserId());
        helper.setOnClickListener(R.id.tv_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // click.
                if (listener != null) {
                    // The long id is turned into a string here, so 1024 is reported as "1024".
                    listener.onContactClick(String.valueOf(item.getUserId()), SortAdapter.displayName(item));
                }
            }
        });
    }
}
