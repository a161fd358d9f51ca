/*
 * Binds owned avatar frames to item_my_dress_up_avatar rows and turns button taps into
 * ClickListener calls. The using flag drives the use button's label, enabled state and click guard
 * together; only type 1 shows the renew button. Listeners are set again on every bind because rows
 * are reused, each capturing that row's item.
 */
package com.norviza.clubprogram.view.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.AvatarFrameBean;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * A frame the user owns (entry 0 is "no frame"): picture, name, a use button (or "使用中") and,
 * for frames bought with diamonds, a renew button. The buttons call the ClickListener.
 */
public class MyDressUpAvatarAdapter extends BaseQuickAdapter<AvatarFrameBean, BaseViewHolder> {

    /**
     * use gets only the frame id; buy gets the whole bean for the renew flow.
     */
    public interface ClickListener {
        void buy(AvatarFrameBean bean);

        void use(int id);
    }

    private ClickListener listener;

    public MyDressUpAvatarAdapter() {
        super(R.layout.item_my_dress_up_avatar);
    }

    public void setUseListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AvatarFrameBean item) {
        ImageLoader.load(helper.getView(R.id.iv_frame), item.getImage());
        // A null name labels the row "默认".
        helper.setText(R.id.tv_name, item.getName() == null ? "默认" : item.getName());
        helper.getView(R.id.layout_item).setSelected(item.isSelected());
        helper.setText(R.id.tv_use, item.getUsing() == 1 ? "使用中" : "使用");
        helper.setEnabled(R.id.tv_use, item.getUsing() != 1);
        helper.setOnClickListener(R.id.tv_use, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked here as well as by setEnabled, so the frame already in use never
                // triggers use.
                if (listener != null && item.getUsing() != 1) {
                    listener.use(item.getAvatarFrameId());
                }
            }
        });
        // setGone's flag means visible: renew shows only for type 1.
        helper.setGone(R.id.tv_renew, item.getType() == 1);
        helper.setOnClickListener(R.id.tv_renew, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.buy(item);
                }
            }
        });
    }
}
