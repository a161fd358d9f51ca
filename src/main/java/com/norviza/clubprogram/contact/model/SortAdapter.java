/*
 * Binds sorted contacts to rows and shows the index letter only on the first row of each letter
 * group. A row's letter is compared with the letter of the row before it, with null treated as
 * "#". displayName is shared with SimpleSortAdapter.
 */
package com.norviza.clubprogram.contact.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.ContactMemberData;

import java.util.List;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * Contacts sorted by their index letter: the letter heads the first contact of each group, then
 * avatar and name (the remark when one is set).
 */
public class SortAdapter extends BaseQuickAdapter<ContactMemberData, BaseViewHolder> {

    public SortAdapter(List<ContactMemberData> data) {
        super(R.layout.item_contact_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMemberData item) {
        // Finds the row by a linear search of the data on every bind.
        int position = getData().indexOf(item);
        String letter = item.getLetter() == null ? "#" : item.getLetter();
        // Null for the first row; a null letter in the row above counts as "#".
        String previous = position > 0 ? (getData().get(position - 1).getLetter() == null ? "#" : getData().get(position - 1).getLetter()) : null;
        // The header shows when this letter differs from the previous row's letter. For letters A,
        // A, B, headers appear on rows 0 and 2. The first row is compared with "", so it gets a
        // header unless its letter is empty.
        helper.setGone(R.id.tv_letter, !letter.equals(previous == null ? "" : previous));
        helper.setText(R.id.tv_letter, letter);
        ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), item.getUserBox() == null ? null : item.getUserBox().getAvatar());
        helper.setText(R.id.tv_nickname, displayName(item));
    }

    static String displayName(ContactMemberData item) {
        // Falls back to the nickname when the remark is null or empty; the nickname itself may be
        // null.
        return TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark();
    }
}
