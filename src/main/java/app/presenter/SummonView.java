package app.presenter;

import app.chat.mvp.SummonOrderView;

import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

/**
 * The male home tab: the running word, voice and pub orders and the summon entries. The
 * SummonOrderView callbacks are routed to these names.
 */
public interface SummonView extends SummonOrderView {

    void onWordOrderChanged(ChatOrderBean orderBean);

    void onVoiceOrderChanged(ChatOrderBean orderBean);

    void onPubOrderChanged(ChatOrderBean orderBean);

    void onEntriesLoaded(List<HomeLayoutBean> entries);

    @Override
    default void showSummonOrder(ChatOrderBean chatOrderBean) {
        onWordOrderChanged(chatOrderBean);
    }

    @Override
    default void showVoiceOrder(ChatOrderBean data) {
        onVoiceOrderChanged(data);
    }

    @Override
    default void showPubOrder(ChatOrderBean data) {
        onPubOrderChanged(data);
    }

    @Override
    default void showHomeLayout(List<HomeLayoutBean> data) {
        onEntriesLoaded(data);
    }
}
