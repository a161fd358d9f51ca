/*
 * Creates a chat order from a topic, a type, a remark and an optional card. On success it resets a
 * stored per-type counter, reports the new order to StartPubView and tells PermissionHelper the
 * card was used. Any other code shows the server message through showSubmitError.
 */
package app.chat.mvp;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import app.net.PreferenceUtils;
import app.net.PermissionHelper;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StartPubPresenter extends BasePresenter<StartPubView> {
    public void submitSummon(String chatTypeId, String chatTopicId, String chatTopicName, CardBean card, final int orderType) {
        // A missing card is sent as a null card id; it does not block the request.
        String cardId = null;
        if (card != null) {
            cardId = card.getCardId();
        }
        addDisposable(dataManager.createChatOrder(chatTypeId, chatTopicId, chatTopicName, cardId, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // orderType 0 resets summonGirlCount and 1 resets pubGirlCount. Any
                            // other type leaves both stored counters untouched.
                            if (orderType == 0) {
                                PreferenceUtils.putInt("summonGirlCount", 0);
                            } else if (orderType == 1) {
                                PreferenceUtils.putInt("pubGirlCount", 0);
                            }
                            view.showSubmitSuccess(data.getData());
                            // Runs after the view is notified, and only on a success code.
                            PermissionHelper.onCardUsed(card);
                        } else {
                            view.showSubmitError(data.getMsg());
                        }
                    }
                }));
    }
}
