/*
 * Callbacks a screen implements to receive three kinds of chat order, plus the home layout entries
 * loaded by SummonOrderPresenter.
 */
package app.chat.mvp;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

public interface SummonOrderView extends BaseView {

    void showSummonOrder(ChatOrderBean chatOrderBean);

    void showHomeLayout(List<HomeLayoutBean> data);

    void showVoiceOrder(ChatOrderBean data);

    void showPubOrder(ChatOrderBean data);

}
