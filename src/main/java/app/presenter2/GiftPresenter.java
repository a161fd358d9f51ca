/*
 * Sends gifts and loads the data around them: the diamond balance and the list of gift templates.
 * Both send paths build an IM gift message first, then call the server. On success they update the
 * cached diamond balance, settle lucky gifts by summing the award list and posting a LuckyGiftResultEvent,
 * and send IM animations and lucky messages to the receiver's "co.user." conversation. sendGift
 * sends those IM messages and refreshes intimacy only when sender and receiver differ in sex;
 * sendGiftDirect always sends them.
 */
package app.presenter2;

import com.google.gson.Gson;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseGift;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import app.event.LuckyGiftResultEvent;
import app.im.ImMessageSender;
import app.mvp.BasePresenter;
import app.net.PermissionHelper;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import easemob.AccountManager;

public class GiftPresenter extends BasePresenter<GiftView> {
    /**
     * 构造礼物消息
     */
    private String buildGiftMessage(GiftTemplateData giftTemplateData, int count) {
        // Returns null if building the JSON throws, in which case the server request gets null as
        // its message.
        String giftMessage = null;
        JSONObject message = new JSONObject();
        //构建礼物消息
        try {
            message.put("message_type", "gift");
            // Diamond price and count go in as strings; the logo, name and cartoon URL come
            // straight from the template.
            EaseGift easeGift = new EaseGift(giftTemplateData.getLogo(), giftTemplateData.getName(), String.valueOf(giftTemplateData.getDiamond()), giftTemplateData.getCartoonUrl(), String.valueOf(count));
            Gson gson = new Gson();
            String giftJson = gson.toJson(easeGift);
            message.put("message_content", giftJson);
            // The gift message is sent over IM here, during the build, so it goes out before the
            // server call and whatever that call returns.
            ImMessageSender.sendMessage(message, "礼物");
            giftMessage = message.toString();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return giftMessage;
    }


    /**
     * Fetches the current user's info and shows only its assetDiamond; codes other than 1 leave
     * the view unchanged.
     */
    public void loadDiamondBalance() {
        addDisposable(dataManager.getUserAsset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserInfo>>(view){
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showDiamondBalance(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    public void loadGiftTemplates() {
        addDisposable(dataManager.getGiftTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<GiftTemplateData>>>(view){
                    @Override
                    public void onNext(BaseData<List<GiftTemplateData>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Loading is hidden on any response code, before checking whether the
                        // templates can be shown.
                        view.hideLoading();
                        if (data.getCode() == 1) {
                            view.showGiftTemplates(data.getData());
                        }
                    }
                }));

    }

    /**
     * targetId, count, targetType and sourceType are forwarded to the server as given;
     * targetUserId only forms the "co.user." IM target, and showAnim only selects how lucky results
     * are announced.
     */
    public void sendGift(String targetUserId, String targetId, final GiftTemplateData giftTemplateData, int count, int targetType, final boolean showAnim, int sourceType) {
        view.showLoading("");

        String giftMsg = buildGiftMessage(giftTemplateData, count);
        addDisposable(dataManager.sendGift(targetId, giftTemplateData.getGiftTemplateId(), count, targetType, giftMsg, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<GiftSendData>>(view){
                    @Override
                    public void onNext(BaseData<GiftSendData> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            UserData loginUserData = MyApplication.getInstance().getUserData();
                            // sexDesc starts at 1 and drops to 0 only when the response names a
                            // target user whose sex differs from the logged-in user's; 0 enables
                            // the IM messages and the intimacy update below.
                            int sexDesc = 1;
                            if (data.getData().getTargetUserInfo() != null) {
                                //对方性别
                                int sexType = data.getData().getTargetUserInfo().getSex();
                                int loginSex = loginUserData.getUserInfo().getSex();

                                if (loginSex!=sexType){
                                    // 双方性别不同时才发送礼物动画和幸运礼物消息
                                    sexDesc = 0;
                                }
                            }

                            // Both branches send the same animation but differ in lucky-gift
                            // messages: showAnim sends one message with the total, and the other
                            // branch sends one message per award entry.
                            if (showAnim) {
                                if (sexDesc==0){
                                    ImMessageSender.sendGiftAnim(giftTemplateData, count, "co.user." + targetUserId);
                                }

                                // The balance is updated and lucky results settled only when the
                                // response carries a new assetDiamond; a null value skips both.
                                if (data.getData().getAssetDiamond() != null) {
                                    loginUserData.getUserInfo().setAssetDiamond(data.getData().getAssetDiamond());
                                    MyApplication.getInstance().updateUserData(loginUserData);
                                    if (giftTemplateData.getIsLuck() == 1) {
                                        List<String> awardList = data.getData().getLuckGiftPondAwardList();
                                        if (awardList != null && awardList.size() > 0) {
                                            int awardDiamond = 0;
                                            for (int i = 0; i < awardList.size(); i++) {
                                                // Each award is a numeric string; a non-numeric
                                                // entry makes parseInt throw NumberFormatException.
                                                awardDiamond += Integer.parseInt(awardList.get(i));
                                            }
                                            // The charm value is the award sum divided by 12 with
                                            // rounding mode 0 (BigDecimal.ROUND_UP). For example,
                                            // awards "10" and "20" sum to 30 and give 3, since 2.5
                                            // rounds up.
                                            int charmValue = new BigDecimal(awardDiamond).divide(new BigDecimal("12"), BigDecimal.ROUND_UP).intValue();
                                            EventBus.getDefault().post(new LuckyGiftResultEvent(charmValue, awardDiamond));
                                            if (sexDesc == 0) {
                                                ImMessageSender.sendLuckyMessage("co.user." + targetUserId, "lucky_getdiamond", "中奖啦！对方获得" + awardDiamond + "钻石，恭喜TA吧~", String.valueOf(awardDiamond));
                                            }

                                        } else if (sexDesc == 0) {
                                            // An empty or missing award list counts as no win; the
                                            // consolation message goes out only when sexDesc is 0.
                                            ImMessageSender.sendLuckyMessage("co.user." + targetUserId, "unlucky_getdiamond", "未中奖，快去安慰一下吧~", "0");
                                        }
                                    }
                                }

                            } else {
                                if (sexDesc==0) {
                                    ImMessageSender.sendGiftAnim(giftTemplateData, count, "co.user." + targetUserId);
                                }

                                if (data.getData().getAssetDiamond() != null) {
                                    loginUserData.getUserInfo().setAssetDiamond(data.getData().getAssetDiamond());
                                    MyApplication.getInstance().updateUserData(loginUserData);
                                    if (giftTemplateData.getIsLuck() == 1) {
                                        List<String> awardList = data.getData().getLuckGiftPondAwardList();
                                        if (awardList == null || awardList.size() <= 0) {
                                            if (sexDesc==0) {
                                                ImMessageSender.sendLuckyMessage("co.user." + targetUserId, "unlucky_getdiamond", "未中奖，祝您好运", "0");
                                            }
                                        } else {
                                            int awardSum = 0;
                                            for (int i = 0; i < awardList.size(); i++) {
                                                awardSum += Integer.parseInt(awardList.get(i));
                                                if (sexDesc==0) {
                                                    // Each award entry is announced separately here, so
                                                    // awards "5" and "8" produce two messages while the
                                                    // event still carries the total 13.
                                                    ImMessageSender.sendLuckyMessage("co.user." + targetUserId, "lucky_getdiamond", "中奖啦！获得" + awardList.get(i) + "钻石", awardList.get(i));
                                                }
                                            }
                                            int charmValue = new BigDecimal(awardSum).divide(new BigDecimal("12"), BigDecimal.ROUND_UP).intValue();
                                            EventBus.getDefault().post(new LuckyGiftResultEvent(charmValue, awardSum));
                                        }
                                    }
                                }
                            }
                            // sexDesc 0 implies the target user info is present, so the intimacy
                            // update can read it; the member record carries the level from
                            // PermissionHelper.toIntimacyLevel.
                            if (sexDesc==0) {
                                UserInfo intimacyUserInfo = data.getData().getTargetUserInfo();
                                MemberData member = new MemberData(intimacyUserInfo.getUserId(), intimacyUserInfo.getNickname(), intimacyUserInfo.getAvatar(), intimacyUserInfo.getSex(),
                                                                   intimacyUserInfo.getCharmValue(), intimacyUserInfo.getVip(), PermissionHelper.toIntimacyLevel(data.getData().getIntimacy()));
                                AccountManager.getInstance().updateMember(member, intimacyUserInfo.getAvatarFrame());
                            }
                            // The full response data goes to the view, unlike sendGiftDirect,
                            // which passes null.
                            view.onGiftSent(giftTemplateData, data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            // The insufficient-balance callback depends on the server message
                            // containing this exact text and comes after the toast.
                            if (data.getMsg().contains("余额不足")) {
                                view.showInsufficientBalance();
                            }
                        }
                    }
                }));

        }

    /**
     * Gift path tied to a room: roomId goes to the server, and on success the animation and lucky
     * messages are sent without the sex comparison sendGift makes.
     */
    public void sendGiftDirect(long userId, GiftTemplateData giftTemplateData, int count, long roomId) {
        view.showLoading("");
        String giftMsg = buildGiftMessage(giftTemplateData, count);
        addDisposable(dataManager.pubGiftTemplate(userId, giftTemplateData.getGiftTemplateId(), count, giftMsg, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<PubGiftResultBean>>(view){
                    @Override
                    public void onNext(BaseData<PubGiftResultBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            // Sent on every success, with the numeric userId forming the
                            // "co.user." target.
                            ImMessageSender.sendGiftAnim(giftTemplateData, count, "co.user." + userId);
                            if (data.getData().getAssetDiamond() != null) {
                                UserData loginUserData = MyApplication.getInstance().getUserData();
                                loginUserData.getUserInfo().setAssetDiamond(data.getData().getAssetDiamond());
                                MyApplication.getInstance().updateUserData(loginUserData);
                                if (giftTemplateData.getIsLuck() == 1) {
                                    List<String> awardList = data.getData().getLuckGiftPondAwardList();
                                    if (awardList == null || awardList.size() <= 0) {
                                        ImMessageSender.sendLuckyMessage("co.user." + userId, "unlucky_getdiamond", "未中奖，快去安慰一下吧~", "0");
                                    } else {
                                        int awardSum = 0;
                                        for (int i = 0; i < awardList.size(); i++) {
                                            awardSum += Integer.parseInt(awardList.get(i));
                                        }
                                        // Same charm rule as sendGift: a total of 24 gives 2, and
                                        // 25 gives 3 because of rounding up.
                                        int charmValue = new BigDecimal(awardSum).divide(new BigDecimal("12"), BigDecimal.ROUND_UP).intValue();
                                        EventBus.getDefault().post(new LuckyGiftResultEvent(charmValue, awardSum));
                                        ImMessageSender.sendLuckyMessage("co.user." + userId, "lucky_getdiamond", "中奖啦！对方获得" + awardSum + "钻石，恭喜TA吧~", String.valueOf(awardSum));
                                    }
                                }
                            }
                            // No GiftSendData exists on this path, so the view receives null as
                            // the second argument.
                            view.onGiftSent(giftTemplateData, null);
                        } else {
                            view.showToast(data.getMsg());
                            if (data.getMsg().contains("余额不足")) {
                                view.showInsufficientBalance();
                            }
                        }
                    }
                }));
    }
}
