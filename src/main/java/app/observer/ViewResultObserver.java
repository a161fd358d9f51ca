package app.observer;

import android.util.Log;

import app.mvp.BaseView;
import io.reactivex.observers.DisposableObserver;

/**
 * Base observer for a screen's request: an answer or a failure ends the screen's loading
 * indicator; subclasses show the result in onNext and may handle failures in onError.
 */
public abstract class ViewResultObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "ViewResultObserver";

    // Private and not named "view", so subclasses keep using their presenter's own view field.
    private final BaseView baseView;

    public ViewResultObserver(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onNext(T t) {
        if (baseView != null) {
            baseView.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        if (baseView != null) {
            baseView.hideLoading();
        }
    }

    @Override
    public void onComplete() {
    }
}
