/*
 * Runs a public profile screen's actions as API requests on the IO scheduler, with results
 * delivered on the main thread. All requests are registered with addDisposable and treat a
 * response code of 1 as success. Each action maps its success and failure onto its own pair of
 * PubProfileView callbacks. A screen must therefore implement the specific callback each action
 * uses, not a single generic one.
 */
package app.presenter2;

import app.mvp.BasePresenter;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.PubSkillResultBean;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PubProfilePresenter extends BasePresenter<PubProfileView> {
    /**
     * Sends the open invitation to the given user; nothing changes locally, and only the view is
     * notified.
     */
    public void sendOpenInvite(long targetUserId) {
        addDisposable(dataManager.sendOpenInvite(targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Sending reports success through onSendSuccess. Server failures and
                            // transport errors both go to onInviteError, the latter with a fixed
                            // text.
                            view.onSendSuccess();
                        } else {
                            view.onInviteError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onInviteError("发送失败");
                    }
                }));
    }

    public void quitPub(long targetUserId) {
        addDisposable(dataManager.quitPub(targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Quitting uses the generic onSuccess and onError pair.
                            view.onSuccess();
                        } else {
                            view.onError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onError("发送失败");
                    }
                }));
    }

    /**
     * type is sent to the server and also captured for the success callback.
     */
    public void handleOpenInvite(final long targetUserId, final int type) {
        addDisposable(dataManager.handleOpenInvite(targetUserId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The requested type is echoed back, not read from the response, so
                            // the view learns which answer was sent.
                            view.onOpenInviteHandled(type);
                        } else {
                            view.onSendError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onSendError("发送失败");
                    }
                }));
    }

    public void loadUserInfo(String targetUserId, long chatOrderId) {
        // The id is parsed before any request is made. "42" becomes 42, while a null or
        // non-numeric id throws NumberFormatException here and nothing is subscribed.
        final long realId = Long.valueOf(targetUserId);
        addDisposable(dataManager.getPubInfo(realId, chatOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<PubUserInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<PubUserInfoBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Other codes produce no callback.
                            view.onUserInfoLoaded(data.getData());
                        }
                    }
                }));
    }

    /**
     * Sends orderNum to the voices/over endpoint and only checks that some response arrived.
     */
    public void finishVoice(String orderNum) {
        addDisposable(dataManager.finishVoice(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // onComplete runs for every response regardless of its code; errors get
                        // only the base observer's handling.
                        view.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    public void purchaseSkill(final long targetId, final int skillId, String skillName, final int count, long price) {
        // Arguments go to the server in the order skillId, targetId, skillName, price. count is
        // not sent and is only echoed back.
        addDisposable(dataManager.pubSkillTemplate(skillId, targetId, skillName, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<PubSkillResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<PubSkillResultBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            // The view receives skillId and count as its two arguments.
                            view.onSkillSent(skillId, count);
                        } else {
                            view.showMessage(data.getMsg());
                            // A failure message that contains "余额不足" also triggers
                            // onInsufficientBalance after the message is shown.
                            if (data.getMsg().contains("余额不足")) {
                                view.onInsufficientBalance();
                            }
                        }
                    }
                }));
    }

    /**
     * Uses the same request and handling as the diamond load in ProfilePresenter, reported through
     * this screen's callback.
     */
    public void loadDiamonds() {
        addDisposable(dataManager.getUserAsset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The balance string is forwarded exactly as the server returned it.
                            view.onDiamondsLoaded(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    public void saveRemark(final long userId, final String remark) {
        // Uses the public-profile remark endpoint with a numeric id. On success, the argument is
        // echoed back and the fixed confirmation text is shown.
        addDisposable(dataManager.pubRemark(userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRemarkSaved(remark);
                            view.showMessage("备注成功");
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
