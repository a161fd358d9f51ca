/*
 * Callbacks telling the publish screen whether creating a chat order succeeded.
 */
package app.chat.mvp;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

public interface StartPubView extends BaseView {
    void showSubmitSuccess(ChatOrderBean data);

    void showSubmitError(String msg);
}
