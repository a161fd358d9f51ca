/*
 * Fetches the friend list on the IO scheduler. On the main thread, it flattens the list's three
 * groups into one list of user id strings for FriendListView. Code 1 produces that list, while any
 * other code or a transport error goes to showError.
 */
package app.presenter2;

import app.mvp.BasePresenter;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListView> {
    public void loadFriendIds() {
        addDisposable(dataManager.getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The order is close friends, then normal friends, then temporary
                            // friends. An id that appears in several groups is kept once per
                            // group, so duplicates are possible. For example, groups [5], [7, 9]
                            // and [] give ["5", "7", "9"].
                            List<String> userIds = new ArrayList<>();
                            for (ContactMemberData friend : data.getData().getCloseFriends()) {
                                // Concatenating with an empty string turns the id into its string
                                // form, whatever its type.
                                userIds.add(friend.getUserId() + "");
                            }
                            for (ContactMemberData friend : data.getData().getNormalFriends()) {
                                userIds.add(friend.getUserId() + "");
                            }
                            for (ContactMemberData friend : data.getData().getTempFriends()) {
                                userIds.add(friend.getUserId() + "");
                            }
                            view.onFriendIdsLoaded(userIds);
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (view == null) return;
                        view.showError("删除失败");
                    }
                }));
    }
}
