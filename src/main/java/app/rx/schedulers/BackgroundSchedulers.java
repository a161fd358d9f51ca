package app.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for background (network and disk) work.
 */
public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
