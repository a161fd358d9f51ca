package app.mvp;

/**
 * What every MVP screen offers its presenter: a loading indicator and short messages.
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showToast(String msg);

    /** A message for the user; screens without their own way show it as a toast. */
    default void showMessage(String msg) {
        showToast(msg);
    }

    /** An error for the user; screens without their own way show it as a toast. */
    default void showError(String msg) {
        showToast(msg);
    }
}
