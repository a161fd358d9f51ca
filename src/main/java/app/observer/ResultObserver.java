package app.observer;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Base observer for requests made without a screen: subclasses handle the result in onNext and
 * failures in onError; the base only logs failures.
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "ResultObserver";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
