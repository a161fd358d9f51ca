/*
 * Screen callbacks for showing an accost list or an error message.
 */
package app.chat.mvp;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.AccostsListData;

public interface StartChatView extends BaseView {
    void showError(String msg);

    void showAccostList(AccostsListData data);
}
