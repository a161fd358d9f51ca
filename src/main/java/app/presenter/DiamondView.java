package app.presenter;

import app.mvp.BaseView;

/**
 * Receives the asset diamond value as a string, or an error message.
 */
public interface DiamondView extends BaseView {
    void showDiamonds(String diamonds);

    void showError(String message);
}
