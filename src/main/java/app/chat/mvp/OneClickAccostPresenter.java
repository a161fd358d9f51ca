/*
 * Sends replies and quick accost messages through the server and mirrors them into the local
 * Hyphenate chat store. It also loads the texts and info the accost screens show. sendChatMessage
 * builds an ext JSON describing the reply and its order and posts it with replyChat. On
 * success it writes the reply, an optional image and an order summary into the conversation keyed
 * "co.user." plus the order's user id. sendQuickAccost posts a message, lowers the remaining
 * accost count when the server says one was used, and inserts the caller-built EMMessage locally.
 * The loaders pass their data, or null on failure, to OneClickAccostView.
 */
package app.chat.mvp;

import android.text.TextUtils;

import app.event.AccostEvent;
import app.im.ImMessageSender;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class OneClickAccostPresenter extends BasePresenter<OneClickAccostView> {
    /**
     * msgType selects the reply kind: 1 sends text and 2 sends the voice file described by
     * voiceBean. A non-empty imageUrl adds an image message after a successful reply.
     */
    public void sendChatMessage(final ChatOrderBean orderBean, final String content, final int msgType, final String imageUrl, final VoiceMessageBean voiceBean) {
        // Without an order, no request is made and the view gets no callback.
        if (orderBean == null) {
            return;
        }
        String orderInfo = "";
        JSONObject jsonObject = new JSONObject();
        String extJson;
        try {
            // message_content holds the text for msgType 1 and the voice file's remote path for
            // msgType 2. The voice_type value 2 is also set on the local voice message below.
            if (msgType == 1) {
                jsonObject.put("message_type", "text");
                jsonObject.put("message_content", content);
            } else if (msgType == 2) {
                jsonObject.put("message_type", "msg_voice");
                jsonObject.put("voice_type", 2);
                jsonObject.put("message_content", voiceBean.getRemotePath());
            }
            ImMessageSender.fillExtJson(jsonObject, content);
            // The summary key depends on the order type. Type 1 uses a fixed label instead of the
            // type name, so topic Music gives "#小酒馆#Music". Type 2 and all other types use
            // "#typeName#topicName", under voice_order_content and chat_order_content
            // respectively.
            if (orderBean.getType() == 1) {
                orderInfo = String.format("#%s#%s", "小酒馆", orderBean.getChatTopicName());
                jsonObject.put("pub_order_content", orderInfo);
            } else if (orderBean.getType() == 2) {
                orderInfo = String.format("#%s#%s", orderBean.getChatTypeName(), orderBean.getChatTopicName());
                jsonObject.put("voice_order_content", orderInfo);
            } else {
                orderInfo = String.format("#%s#%s", orderBean.getChatTypeName(), orderBean.getChatTopicName());
                jsonObject.put("chat_order_content", orderInfo);
            }

            jsonObject.put("chatOrderId", orderBean.getChatOrderId());
            jsonObject.put("chat_type_id", orderBean.getChatTypeId());
            extJson = jsonObject.toString();
        } catch (JSONException e) {
            // If building the JSON fails, the reply is still sent, with a null ext and whatever
            // order summary was built so far.
            e.printStackTrace();
            extJson = null;
        }
        // orderInfo is reassigned above, so it is not effectively final. It must be copied before
        // the observer can capture it.
        final String finalOrderInfo = orderInfo;
        // Local conversations are keyed by "co.user." plus the user id, so user 42 gives
        // "co.user.42". sendQuickAccost strips the same prefix.
        final String conversationId = "co.user." + orderBean.getUserId();

        addDisposable(dataManager.replyChat(orderBean.getChatOrderId(), content, msgType, imageUrl, extJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showMessage("回复成功，针对性的回复更容易获得青睐哦～");
                            view.onMessageSent(msgType);
                            boolean isClear = false;
                            // An existing local conversation is deleted together with its messages
                            // (second argument true), so the reply is written into an empty
                            // history. When none exists, there is nothing to clear.
                            if (EMClient.getInstance().chatManager().getConversation(conversationId) == null) {
                                isClear = true;
                            }
                            if (!isClear) {
                                EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                            }

                            EMMessage singleMessage = null;
                            if (msgType == 1) {
                                singleMessage = EMMessage.createTxtSendMessage(content, conversationId);
                            } else if (msgType == 2) {
                                singleMessage = EMMessage.createVoiceSendMessage(voiceBean.getLocalPath(), voiceBean.getLength(), conversationId);
                                // If the voice message cannot be built, the method reports failure
                                // and stops here, even though the server has already accepted the
                                // reply.
                                if (singleMessage == null) {
                                    view.showMessage("发送失败");
                                    view.showChatError("发送失败");
                                    return;
                                }
                                singleMessage.setAttribute("voice_type", 2);
                                ImMessageSender.fillExtAttributes(singleMessage, content);

                            }
                            // Marked as sent and read, so it appears as an outgoing, already-seen
                            // message.
                            singleMessage.setStatus(EMMessage.Status.SUCCESS);
                            singleMessage.setUnread(false);
                            ImMessageSender.insertMessage(singleMessage);
                            // 发送图片小消息
                            if (!TextUtils.isEmpty(imageUrl)) {
                                ImMessageSender.insertImageMessage(1, conversationId, "image?width=140&height=140", imageUrl, "0");
                            }
                            // 使用比已插入消息早0.5秒的时间
                            ImMessageSender.insertOrderInfo(conversationId, finalOrderInfo, singleMessage.getMsgTime() - 500);

                            // Deleting with false removes the conversation entry but keeps the
                            // messages just inserted.
                            EMClient.getInstance().chatManager().deleteConversation(conversationId, false);
                        } else {
                            // A non-success code is reported both as a message and through
                            // showChatError.
                            view.showMessage(data.getMsg());
                            view.showChatError(data.getMsg());
                        }
                    }
                }));


    }

    /**
     * Any failure, whether a server code or a request error, gives showAccostInfo(null), so the
     * view has to handle null.
     */
    public void loadAccostInfo() {
        addDisposable(dataManager.getQuickAccostInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<QuickAccostInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<QuickAccostInfoBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showAccostInfo(data.getData());
                        } else {
                            view.showAccostInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showAccostInfo(null);
                    }
                }));
    }

    public void loadRecommendPhotos() {
        // Failures are reported as showRecommendPhotos(null) rather than through an error callback.
        addDisposable(dataManager.getRecommendPhotos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<String>>>(view) {
                    @Override
                    public void onNext(BaseData<List<String>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showRecommendPhotos(data.getData());
                        } else {
                            view.showRecommendPhotos(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showRecommendPhotos(null);
                    }
                }));

    }

    /**
     * The request parameters are passed back to showAccostResults together with the returned list.
     */
    public void quickAccost(final int contentType, final String content, final String photo) {
        addDisposable(dataManager.accostQuickly(contentType, content, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<QuickAccostResultBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<QuickAccostResultBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showAccostResults(contentType, content, photo, data.getData());
                        } else {
                            view.showAccostError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error shows the fixed failure text through showAccostError.
                        view.showAccostError("发送失败");
                    }
                }));
    }

    /**
     * conversationId is the local "co.user."-prefixed key. startChat, showResult and
     * isClearHistory decide how the local copy is written and which success callback fires;
     * sourceType goes to the server unchanged.
     */
    public void sendMessage(final String conversationId, final String accostContent, String easemobContent, final EMMessage singleMessage, final int sourceType, final boolean startChat, final boolean showResult, final boolean isClearHistory) {
        // The server gets the bare user id, because every "co.user." occurrence is removed:
        // "co.user.42" becomes "42".
        addDisposable(dataManager.pmAndEasemob(conversationId.replace("co.user.", ""), accostContent, null, easemobContent, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // A success code whose data text contains "error" is still treated as
                            // a failed send.
                            if (data.getData().toString().contains("error")) {
                                view.showSendError("发送失败");
                            } else {
                                // When the server reports that an accost was used, today's
                                // remaining count drops by one (for example 5 becomes 4) and is
                                // saved back through MyApplication. An AccostEvent for this
                                // conversation is then created and handed on.
                                if (data.getData().getUseAccost() == 1) {
                                    UserData userData = MyApplication.getInstance().getUserData();
                                    userData.setTodayRemainAccostCount(userData.getTodayRemainAccostCount() - 1);
                                    MyApplication.getInstance().updateUserData(userData);
                                    EventBus.getDefault().post(new AccostEvent(1, conversationId));
                                }
                                // With both startChat and isClearHistory, the message is inserted
                                // and the conversation is deleted with its messages. The message
                                // is then inserted again below, leaving a history that holds only
                                // this message.
                                if (startChat && isClearHistory) {
                                    ImMessageSender.insertMessage(singleMessage);
                                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                                    if (conversation != null) {
                                        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                                    }
                                }
                                // Always reached on a successful send. Without clearing, the
                                // message is simply added to the existing history.
                                ImMessageSender.insertMessage(singleMessage);
                                // For a started chat, the conversation entry is removed afterwards
                                // while its messages stay, as in sendChatMessage.
                                if (startChat && EMClient.getInstance().chatManager().getConversation(conversationId) != null) {
                                    EMClient.getInstance().chatManager().deleteConversation(conversationId, false);
                                }
                                // showResult chooses between showSentResult, which is told whether
                                // a chat was started, and the plain showSentSuccess.
                                if (showResult) {
                                    view.showSentResult(startChat);
                                } else {
                                    view.showSentSuccess();
                                }
                            }
                        } else {
                            view.showSendError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request errors show the fixed failure text through showSendError.
                        view.showSendError("发送失败");
                    }
                }));
    }
}
