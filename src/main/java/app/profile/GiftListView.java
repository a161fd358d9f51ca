/*
 * View contract that receives the gift list bean.
 */
package app.profile;

import com.norviza.clubprogram.entiy.my.GiftListBean;

import app.mvp.BaseView;

/**
 * 礼物列表视图接口
 */
public interface GiftListView extends BaseView {

    void showGiftList(GiftListBean data);
}
