/*
 * Callbacks GiftPresenter uses to show the diamond balance, gift templates, a sent gift, and the
 * insufficient-balance case reported by the server.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import app.mvp.BaseView;

public interface GiftView extends BaseView {
    void onGiftSent(GiftTemplateData giftTemplateData, GiftSendData giftSendData);

    void showDiamondBalance(String diamonds);

    void showGiftTemplates(List<GiftTemplateData> list);

    void showInsufficientBalance();
}
