/*
 * Face binding and avatar upload callbacks used by ProfileEditPresenter.
 */
package app.profile;

import app.mvp.BaseView;

public interface ProfileEditView extends BaseView {
    void onBindSuccess();

    void showError(String msg);

    /**
     * 上传头像成功后回调
     *
     * @param coverUrl 头像地址
     */
    void onAvatarUploaded(String coverUrl);
}
