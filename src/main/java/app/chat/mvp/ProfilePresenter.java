/*
 * Runs several independent server calls for ProfileView: ignoring an order, listing chat orders,
 * loading income, grabbing an order and toggling the avmi flag. Each request goes through
 * addDisposable and ViewResultObserver, drops its result when no view is attached, and treats code
 * 1 as success. Toggling avmi uses the private updateUserInfo, which reads the signed-in user's id
 * and token from MyApplication. It reports back through the nested ResultCallback, so the view
 * ends up showing either the new value or the previous one.
 */
package app.chat.mvp;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    public void ignoreChatOrder(String chatOrderId) {
        // ignoreChatOrder is the only method here that asks the view to show loading before its
        // request.
        view.showLoading("");
        addDisposable(dataManager.ignoreChatOrder(chatOrderId)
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
                            view.showSuccess();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void loadChatOrders() {
        addDisposable(dataManager.getChatOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<ChatOrderBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ChatOrderBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showOrders(data.getData());
                        } else {
                            // A failed load shows the server message and then switches the view to
                            // its empty state.
                            view.showMessage(data.getMsg());
                            view.showEmpty();
                        }
                    }
                }));
    }

    public void loadIncome() {
        addDisposable(dataManager.getTodayIncome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<IncomeBean>>(view) {
                    @Override
                    public void onNext(BaseData<IncomeBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showIncome(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void setAvmi(boolean avmi) {
        UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
        // The flag is sent as the string "1" for true and "0" for false.
        reqBean.isAvmi = avmi ? "1" : "0";
        updateUserInfo(reqBean, new ResultCallback() {
            @Override
            public void onSuccess() {
                view.showAvmiState(avmi);
            }

            @Override
            public void onFailure() {
                // On any failure the view gets the opposite value, so the switch is shown back in
                // its previous position. For example, a failed setAvmi(true) ends in
                // showAvmiState(false).
                view.showAvmiState(!avmi);
            }
        });
    }

    private void updateUserInfo(final UpdateUserInfoReqBean bean, final ResultCallback callback) {
        // The id and token are read from MyApplication's UserInfo each time the request is built.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        addDisposable(dataManager.updateUser(userId, token, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // The callbacks run only here and in onError, both after the view check.
                        // ResultCallback implementations can therefore use view without checking
                        // it.
                        if (data.getCode() == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // A request error counts as failure but shows no message, unlike a
                        // non-success code.
                        callback.onFailure();
                    }
                }));
    }

    public void grabOrder(ChatOrderBean chatOrderBean) {
        // The bean is kept as well as its id, so that its type can be reported on success.
        addDisposable(dataManager.acceptChatOrder(chatOrderBean.getChatOrderId())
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
                            // showGrabSuccess receives the grabbed order's type, not anything from
                            // the server reply.
                            view.showGrabSuccess(chatOrderBean.getType());
                        } else {
                            view.showGrabError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // On a request error the view gets a fixed failure text instead of a
                        // server message.
                        view.showGrabError("抢单失败");
                    }
                }));
    }

    /**
     * Success and failure hooks for updateUserInfo. Exactly one of them is called per reply or
     * error, and only when a view is attached.
     */
    interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
