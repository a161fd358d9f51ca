package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

/**
 * Callbacks of the "my" tab.
 */
public interface MyView extends BaseView {

    /** The user's profile; isUserSelf tells whether it is the signed-in user's own. */
    void showUserData(UserData userData, boolean isUserSelf);

    void onUserDataLoaded(UserData data);

    /** The diamond balance and other assets of the signed-in user. */
    void showUserAsset(UserInfo userInfo);

    void showDynamicList(List<DynamicData> dynamicList, boolean isLastPage);

    void onNoMoreData();

    void onLoadFailed(String msg);

    /** requestUserData has ended, whatever its result. */
    void onLoadComplete();

    /** requestUserInfo has ended, whatever its result. */
    void onRequestComplete();
}
