/*
 * Callbacks for the accost screens: recommended photos, accost info, per-user accost results, send
 * outcomes and chat errors. Each kind of error has its own method, so the view can tell which step
 * failed.
 */
package app.chat.mvp;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;

import java.util.List;

public interface OneClickAccostView extends BaseView {
    void showRecommendPhotos(List<String> data);

    void showAccostInfo(QuickAccostInfoBean data);

    void showAccostError(String msg);

    void showAccostResults(final int contentType, final String content, final String photo, List<QuickAccostResultBean> data);

    default void showSendError(String msg) { showToast(msg); }

    default void showSentResult(boolean startChat) { showSentSuccess(); }

    default void showSentSuccess() { }

    default void onMessageSent(int msgType) { }

    default void showChatError(String msg) { showToast(msg); }
}
