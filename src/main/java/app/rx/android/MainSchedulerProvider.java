package app.rx.android;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler of the Android main (UI) thread.
 */
public final class MainSchedulerProvider {

    private MainSchedulerProvider() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
