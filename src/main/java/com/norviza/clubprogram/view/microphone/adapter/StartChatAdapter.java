/*
 * Binds each AccostsUserData to a row with its avatar, its VIP icon chosen by PermissionHelper
 * from the VIP value, its nickname and its formatted location. The red-bag and chat icons are
 * registered as child clicks, so the page handles them through the adapter's child click listener
 * and receives the row position.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.AccostsUserData;

import java.util.ArrayList;

import app.net.ImageLoader;
import app.net.PermissionHelper;
import xindong.beauty.app.R;

/**
 * One row per user of the accost list: avatar, nickname, VIP icon and place; the red-bag and the
 * chat icons are child clicks for the page.
 */
public class StartChatAdapter extends BaseQuickAdapter<AccostsUserData, BaseViewHolder> {

    public StartChatAdapter() {
        super(R.layout.item_start_chat, new ArrayList<AccostsUserData>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostsUserData item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView imgVip = helper.getView(R.id.img_vip);
        ImageLoader.loadAvatar(ivAvatar, item.getAvatar());
        ImageLoader.loadIcon(imgVip, PermissionHelper.getVipIcon(item.getVip()));
        helper.setText(R.id.tv_nick_name, item.getNickname());
        helper.setText(R.id.tv_location, PermissionHelper.formatLocation(item.getIpLocationName()));
        ImageView imgRedbag = helper.getView(R.id.img_redbag);
        ImageView ivChatIcon = helper.getView(R.id.iv_chat_icon);
        // These icons are the same for every user. They are set again on each bind because rows
        // are reused.
        imgRedbag.setImageResource(R.mipmap.icon_accost_redbag);
        ivChatIcon.setImageResource(R.mipmap.icon_accost_chat);
        helper.addOnClickListener(R.id.img_redbag);
        helper.addOnClickListener(R.id.iv_chat_icon);
    }
}
