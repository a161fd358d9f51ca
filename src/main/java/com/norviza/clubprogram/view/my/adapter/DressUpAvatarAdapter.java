package com.norviza.clubprogram.view.my.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.AvatarFrameBean;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * A frame of the dress-up mall: picture, name and its price (type 1) or how to get it; the
 * selected one is marked.
 */
public class DressUpAvatarAdapter extends BaseQuickAdapter<AvatarFrameBean, BaseViewHolder> {

    public DressUpAvatarAdapter() {
        super(R.layout.item_dress_up_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarFrameBean item) {
        ImageLoader.load(helper.getView(R.id.iv_frame), item.getImage());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getType() == 1 ? item.getDiamond() + "钻石/" + item.getExpireDays() + "天" : "活动获取");
        helper.getView(R.id.layout_item).setSelected(item.isSelected());
    }
}
