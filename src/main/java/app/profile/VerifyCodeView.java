package app.profile;

import app.mvp.BaseView;

public interface VerifyCodeView extends BaseView {

    /**
     * false covers both a server rejection and a network error.
     */
    void onCodeSent(boolean success);

    void onVerifyResult(boolean success);

}
