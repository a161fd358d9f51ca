/*
 * Sends chat messages through the server API and mirrors the outcome onto the local chat-SDK
 * message and the event bus. Both send methods look up a card with PermissionHelper.getCard(1)
 * when the user's sex field is 1, pass its id with the request, and consume it only after the
 * server answers with code 1. Failures mark the message's send_fail attribute, update it in the
 * conversation found by message.getTo(), and post events keyed by the recipient id. Requests run
 * on the io scheduler and every handler runs on the Android main thread.
 */
package app.chat;

import app.event.AccostEvent;
import app.event.CardSendEvent;
import app.event.ChatNoticeEvent;
import app.event.ErrorEvent;
import app.event.IntimacyEvent;
import app.event.SendFinishEvent;
import app.net.PermissionHelper;
import app.network.ApiRepository;
import app.network.RetrofitClient;
import app.observer.ResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import client.api.ChatService;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import org.greenrobot.eventbus.EventBus;

public class MessageSender {
   protected ChatService api;

   public MessageSender() {
      // The field is always null here, so each instance builds its own ChatService over a
      // Retrofit-created repository.
      if(this.api == null) {
         this.api = new ChatService(new ApiRepository(RetrofitClient.createApi()));
      }

   }

   /**
    * Reports an event type and parameter; the response only goes through the ResultObserver base
    * handling.
    */
   public void reportClientEvent(String eventType, String eventParam) {
      this.api.reportClientEvent(eventType, eventParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<BaseData>() {
         @Override
         public void onNext(BaseData data) {
            super.onNext(data);
         }
      });
   }

   /**
    * toUserId keys every posted event, while the conversation to update is found from
    * message.getTo(); type and extra go to pmAndEasemob unchanged.
    */
   public void sendChatMessage(String toUserId, String content, EMMessage message, String extra, int type) {
      UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
      CardBean card = null;
      String cardId = null;
      // Only a user whose sex field is 1 looks up a card; for anyone else, or when no card is
      // found, cardId goes out as null and nothing is consumed later.
      if(userInfo.getSex() == 1) {
         card = PermissionHelper.getCard(1);
         if(card != null) {
            cardId = card.getCardId();
         } else {
            cardId = null;
         }
      }

      // Effectively final copy so the anonymous observer can consume the same card whose id was
      // sent.
      final CardBean usedCard = card;
      this.api.pmAndEasemob(toUserId, content, cardId, extra, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<BaseData<MessageResultBean>>() {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            ErrorEvent errorEvent = new ErrorEvent();
            errorEvent.setMsg(error.getMessage());
            errorEvent.setUserId(toUserId);
            EventBus.getDefault().post(errorEvent);
            // With no conversation for the recipient, only the ErrorEvent is posted: the message
            // is not marked and no SendFinishEvent follows.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
            if(conversation != null) {
               message.setAttribute("send_fail", 2);
               conversation.updateMessage(message);
               SendFinishEvent finishEvent = new SendFinishEvent();
               finishEvent.setUserId(toUserId);
               EventBus.getDefault().post(finishEvent);
            }

         }

         @Override
         public void onNext(BaseData<MessageResultBean> data) {
            super.onNext(data);
            // Code 1 is success at the request level, yet the result text can still report a
            // failure.
            if(data.getCode() == 1) {
               // If the result bean's text contains "error", the send counts as failed: send_fail
               // 2, a finish event, then a type 8 notice with a fixed failure message.
               if(data.getData().toString().contains("error")) {
                  EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                  // Here the attribute is set before the null check, so the in-memory message is
                  // marked even when no conversation exists.
                  message.setAttribute("send_fail", 2);
                  if(conversation != null) {
                     conversation.updateMessage(message);
                  }
                  SendFinishEvent finishEvent = new SendFinishEvent();
                  finishEvent.setUserId(toUserId);
                  EventBus.getDefault().post(finishEvent);
                  ChatNoticeEvent noticeEvent = new ChatNoticeEvent(8);
                  noticeEvent.setUserId(toUserId);
                  noticeEvent.setMessage("发送失败");
                  EventBus.getDefault().post(noticeEvent);
               } else {
                  // Reads the user afresh from the application rather than the userInfo captured
                  // at send time, and posts the intimacy value converted by
                  // PermissionHelper.calcIntimacy.
                  if(MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                     IntimacyEvent intimacyEvent = new IntimacyEvent();
                     intimacyEvent.setIntimacy(PermissionHelper.calcIntimacy(data.getData().getIntimacy()));
                     intimacyEvent.setUserId(toUserId);
                     EventBus.getDefault().post(intimacyEvent);
                  }

                  // The card is used up only now; when PermissionHelper.getRemainingCount(1) then
                  // reports 0, a type 9 notice is posted for this recipient.
                  if(userInfo.getSex() == 1 && usedCard != null) {
                     PermissionHelper.useCard(usedCard);
                     if(PermissionHelper.getRemainingCount(1) == 0) {
                        ChatNoticeEvent noticeEvent = new ChatNoticeEvent(9);
                        noticeEvent.setUserId(toUserId);
                        EventBus.getDefault().post(noticeEvent);
                     }
                  }

                  // When the server reports useAccost 1, today's remaining accost count drops by
                  // one, for example 5 to 4, is saved through updateUserData, and AccostEvent(1,
                  // toUserId) is posted.
                  if(data.getData().getUseAccost() == 1) {
                     UserData userData = MyApplication.getInstance().getUserData();
                     userData.setTodayRemainAccostCount(userData.getTodayRemainAccostCount() - 1);
                     MyApplication.getInstance().updateUserData(userData);
                     EventBus.getDefault().post(new AccostEvent(1, toUserId));
                  }
               }
            } else {
               // Any code other than 1: the server message goes out as an ErrorEvent, then its
               // text decides how the message is marked.
               ErrorEvent errorEvent = new ErrorEvent();
               errorEvent.setMsg(data.getMsg());
               errorEvent.setUserId(toUserId);
               EventBus.getDefault().post(errorEvent);
               EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
               // A suspected-violation phrase marks send_fail 1 and posts a type 5 notice; every
               // other failure below marks send_fail 2.
               if(data.getMsg().contains("涉嫌违规")) {
                  message.setAttribute("send_fail", 1);
                  if(conversation != null) {
                     conversation.updateMessage(message);
                  }

                  ChatNoticeEvent noticeEvent = new ChatNoticeEvent(5);
                  noticeEvent.setUserId(toUserId);
                  EventBus.getDefault().post(noticeEvent);
               } else {
                  message.setAttribute("send_fail", 2);
                  if(conversation != null) {
                     conversation.updateMessage(message);
                  }

                  // An insufficient-balance phrase gets a type 3 notice; any other text is passed
                  // on inside a type 8 notice.
                  if(data.getMsg().contains("余额不足")) {
                     ChatNoticeEvent noticeEvent = new ChatNoticeEvent(3);
                     noticeEvent.setUserId(toUserId);
                     EventBus.getDefault().post(noticeEvent);
                  } else {
                     ChatNoticeEvent noticeEvent = new ChatNoticeEvent(8);
                     noticeEvent.setMessage(data.getMsg());
                     noticeEvent.setUserId(toUserId);
                     EventBus.getDefault().post(noticeEvent);
                  }
               }

               // Posted after either branch, so listeners get a finish event after the notice for
               // every non-1 response.
               SendFinishEvent finishEvent = new SendFinishEvent();
               finishEvent.setUserId(toUserId);
               EventBus.getDefault().post(finishEvent);
            }

         }
      });
   }

   /**
    * Same flow for a numeric recipient with a chat order id via pubPmAndEasemob; ids become
    * strings for events, e.g. 1024L becomes "1024". Success here has no intimacy or accost
    * handling.
    */
   public void sendChatMessageLong(long toUserId, String content, EMMessage message, String extra, long chatOrderId) {
      UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
      CardBean card = null;
      String cardId = null;
      if(userInfo.getSex() == 1) {
         card = PermissionHelper.getCard(1);
         if(card != null) {
            cardId = card.getCardId();
         } else {
            cardId = null;
         }
      }

      final CardBean usedCard = card;
      this.api.pubPmAndEasemob(toUserId, content, extra, cardId, chatOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<BaseData<Integer>>() {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            ErrorEvent errorEvent = new ErrorEvent();
            errorEvent.setMsg(error.getMessage());
            errorEvent.setUserId(String.valueOf(toUserId));
            EventBus.getDefault().post(errorEvent);
            // As in sendChatMessage, a missing conversation leaves only the ErrorEvent.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
            if(conversation != null) {
               message.setAttribute("send_fail", 2);
               conversation.updateMessage(message);
               SendFinishEvent finishEvent = new SendFinishEvent();
               finishEvent.setUserId(String.valueOf(toUserId));
               EventBus.getDefault().post(finishEvent);
            }

         }

         @Override
         public void onNext(BaseData<Integer> data) {
            super.onNext(data);
            if(data.getCode() == 1) {
               // Users with sex 1 get a CardSendEvent on every success, even when no card was
               // found; a card is consumed only if its id was sent.
               if(userInfo.getSex() == 1) {
                  CardSendEvent cardSendEvent = new CardSendEvent();
                  cardSendEvent.setUserId(String.valueOf(toUserId));
                  EventBus.getDefault().post(cardSendEvent);
                  if(usedCard != null) {
                     PermissionHelper.useCard(usedCard);
                     if(PermissionHelper.getRemainingCount(1) == 0) {
                        ChatNoticeEvent noticeEvent = new ChatNoticeEvent(9);
                        noticeEvent.setUserId(String.valueOf(toUserId));
                        EventBus.getDefault().post(noticeEvent);
                     }
                  }
               }
            } else {
               // Failure marking and notices match sendChatMessage: violation gives 1 with notice
               // 5, otherwise 2 with notice 3 or 8, then a finish event.
               ErrorEvent errorEvent = new ErrorEvent();
               errorEvent.setMsg(data.getMsg());
               errorEvent.setUserId(String.valueOf(toUserId));
               EventBus.getDefault().post(errorEvent);
               EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
               if(data.getMsg().contains("涉嫌违规")) {
                  message.setAttribute("send_fail", 1);
                  if(conversation != null) {
                     conversation.updateMessage(message);
                  }

                  ChatNoticeEvent noticeEvent = new ChatNoticeEvent(5);
                  noticeEvent.setUserId(String.valueOf(toUserId));
                  EventBus.getDefault().post(noticeEvent);
               } else {
                  message.setAttribute("send_fail", 2);
                  if(conversation != null) {
                     conversation.updateMessage(message);
                  }

                  if(data.getMsg().contains("余额不足")) {
                     ChatNoticeEvent noticeEvent = new ChatNoticeEvent(3);
                     noticeEvent.setUserId(String.valueOf(toUserId));
                     EventBus.getDefault().post(noticeEvent);
                  } else {
                     ChatNoticeEvent noticeEvent = new ChatNoticeEvent(8);
                     noticeEvent.setMessage(data.getMsg());
                     noticeEvent.setUserId(String.valueOf(toUserId));
                     EventBus.getDefault().post(noticeEvent);
                  }
               }

               SendFinishEvent finishEvent = new SendFinishEvent();
               finishEvent.setUserId(String.valueOf(toUserId));
               EventBus.getDefault().post(finishEvent);
            }

         }
      });
   }
}
