package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for network and disk work.
 */
public final class IoSchedulers {

    private IoSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
