/*
 * Drives a profile screen by issuing API requests on the IO scheduler and reporting their results
 * on the main thread through ProfileView. Each request is registered with addDisposable and treats
 * code 1 as success. sendMessage does the most work. Besides notifying the view, it may report
 * intimacy, decrement the cached daily accost count held on the application singleton, and
 * broadcast an AccostEvent.
 */
package app.presenter2;

import app.mvp.BasePresenter;
import app.net.PermissionHelper;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.event.AccostEvent;
import org.greenrobot.eventbus.EventBus;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    public void deleteTalk(String targetUserId) {
        // The target user id is sent as given. Success calls onActionSuccess, and any other code
        // shows the server message.
        addDisposable(dataManager.deleteTalk(targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onActionSuccess();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void loadUser(String userId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String currentUserId = userInfo.getUserId();
        String token = userInfo.getToken();
        // Uses the signed-in user's id and token from the application singleton. Only code 1
        // reaches onProfileLoaded; other codes produce no callback.
        addDisposable(dataManager.getUserDetail(currentUserId, token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onProfileLoaded(data.getData());
                        }
                    }
                }));
    }

    public void sendMessage(final String targetUserId, final String skillTemplateId, String easemobContent, final int type, int sourceType) {
        // sourceType goes to the server, while type is only echoed back to onMessageSent along
        // with skillTemplateId.
        addDisposable(dataManager.sendSkillTemplate(targetUserId, skillTemplateId, easemobContent, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            if (view != null) view.onMessageSent(skillTemplateId, type);
                            // Intimacy is reported only when the signed-in user's sex field equals
                            // 1, and the response value is converted with PermissionHelper.toInt.
                            if (view != null && MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                                view.onIntimacyLoaded(PermissionHelper.toInt(data.getData().getIntimacy()));
                            }
                            // When the server reports that an accost was used, the cached
                            // remaining count drops by one (for example, from 3 to 2). The updated
                            // user is stored back on the application singleton, and an AccostEvent
                            // carrying 1 and the target id is posted.
                            if (data.getData().getUseAccost() == 1) {
                                UserData user = MyApplication.getInstance().getUserData();
                                user.setTodayRemainAccostCount(user.getTodayRemainAccostCount() - 1);
                                MyApplication.getInstance().setUserData(user);
                                EventBus.getDefault().post(new AccostEvent(1, targetUserId));
                            }
                        } else {
                            if (view == null) return;
                            view.showMessage(data.getMsg());
                            // The server message is always shown first; a message that contains
                            // "余额不足" also triggers onInsufficientBalance.
                            if (data.getMsg().contains("余额不足")) {
                                view.onInsufficientBalance();
                            }
                        }
                    }
                }));
    }

    public void refreshBalance() {
        addDisposable(dataManager.getUserAsset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The diamond balance is passed on as the string the server returned.
                            view.onDiamondsLoaded(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    public void finishVoice(String orderNum) {
        addDisposable(dataManager.finishVoice(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // onComplete is called for every response while the view is attached,
                        // whatever its code; errors get only the base observer's handling.
                        if (view == null) return;
                        view.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    public void saveRemark(final String userId, final String remark) {
        addDisposable(dataManager.setRemark(userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The remark is echoed from the argument, not read from the response,
                            // before the fixed confirmation text is shown.
                            view.onRemarkSaved(remark);
                            view.showMessage("备注成功");
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
