/*
 * Reports whether a code was sent and whether an entered code passed.
 */
package app.profile;

import app.mvp.BaseView;

public interface VerifyCodeView extends BaseView {

    void onCodeVerified(boolean success);

    void onCodeSent(boolean success);

}
