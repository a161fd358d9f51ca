/*
 * Reports a completed level-up, or the message explaining why it failed.
 */
package app.profile;

import app.mvp.BaseView;

public interface UpgradeView extends BaseView {

    void onUpgradeSuccess();

    void showUpgradeError(String message);

}
