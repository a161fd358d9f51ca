/*
 * View contract reporting the resulting state of each setting after an update.
 */
package app.profile;

import app.mvp.BaseView;

/**
 * 设置视图接口
 */
public interface SettingsView extends BaseView {

    void onAvmiUpdated(boolean isEnabled);

    void onAvUpdated(boolean isEnabled);

    void onVoicePriceUpdated(String price);

    void onHidePushUpdated(boolean isEnabled);
}
