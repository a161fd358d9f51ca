/*
 * Avatar frame screen callbacks from AvatarFramePresenter; the list methods receive null when
 * loading fails.
 */
package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.AvatarFrameBean;

import java.util.List;

public interface AvatarFrameView2 extends BaseView {
    void showFrames(List<AvatarFrameBean> list);

    void showMyFrames(List<AvatarFrameBean> list);

    void onUseSuccess(int frameId);

    void showFrameError(String msg);

    void onBuySuccess();

    void showBuyError(String msg);
}
