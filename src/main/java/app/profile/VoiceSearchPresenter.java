/*
 * Loads users for voice search and sends private messages to them through the app server, keeping
 * the local EMClient chat message in step with the outcome. loadVoiceSearchUsers always ends in
 * showVoiceSearchUsers, passing null on any failure. sendMessage may attach a card for users whose
 * sex is 1 and spends that card only after a clean success. On a server rejection or an error
 * result it marks the local EMMessage with a send_fail attribute of 2.
 */
package app.profile;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import app.mvp.BasePresenter;
import app.net.PermissionHelper;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VoiceSearchPresenter extends BasePresenter<VoiceSearchView> {

    public void loadVoiceSearchUsers() {
        addDisposable(dataManager.getHeartVoiceSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<VoiceSearchUserBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceSearchUserBean>> t) {
                        super.onNext(t);
                        // Non-1 codes and transport errors both pass null, so the view must treat
                        // a null list as the failed case.
                        if (t.getCode() == 1) {
                            view.showVoiceSearchUsers(t.getData());
                        } else {
                            view.showVoiceSearchUsers(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showVoiceSearchUsers(null);
                    }
                })
        );
    }

    /**
     * The message goes to targetUserId with content as its text and easemobContent as its IM
     * payload. Only users with sex 1 attach a card from PermissionHelper.getCard(1). cardId stays
     * null for other users or when no card is returned.
     */
    public void sendMessage(String targetUserId, final String content, final EMMessage message, String easemobContent, final int sourceType, final int position) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        int sex = userInfo.getSex();
        String cardId = null;
        CardBean card = null;
        // users with sex 1 send the message with a card
        if (sex == 1) {
            card = PermissionHelper.getCard(1);
            if (card != null) {
                cardId = card.getCardId();
            }
        }
        // Copied to a final local so the observer can spend the same card that was sent with the
        // request.
        final CardBean finalCard = card;
        addDisposable(dataManager.pmAndEasemob(targetUserId, content, cardId, easemobContent, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> baseData) {
                        super.onNext(baseData);
                        if (view == null) {
                            return;
                        }
                        if (baseData.getCode() == 1) {
                            // Code 1 alone is not enough: if the data's toString text contains
                            // "error", the send counts as failed and the card is kept. For
                            // example, data whose string form is "status=error" marks the message
                            // failed.
                            if (baseData.getData().toString().contains("error")) {
                                // mark the local message as failed to send
                                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                                message.setAttribute("send_fail", 2);
                                conversation.updateMessage(message);
                            } else {
                                // Sex is read again from the same UserInfo object captured when
                                // sending, and this is the only place the card is spent.
                                if (userInfo.getSex() == 1) {
                                    if (finalCard != null) {
                                        PermissionHelper.useCard(finalCard);
                                    }
                                }
                                // position is passed back unchanged from the sendMessage call.
                                view.onMessageSent(position);
                            }
                        } else {
                            // On a non-1 code the server message is shown and the attribute is set
                            // in every case, but the conversation is updated only when one exists.
                            view.showSendFailure(baseData.getMsg());
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                            message.setAttribute("send_fail", 2);
                            if (conversation != null) {
                                conversation.updateMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors show the exception message, and the attribute is set
                        // only when the conversation exists.
                        view.showSendFailure(t.getMessage());
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                        if (conversation != null) {
                            message.setAttribute("send_fail", 2);
                            conversation.updateMessage(message);
                        }
                    }
                })
        );
    }

}
