package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for network and disk work.
 */
public final class IoSchedulerProvider {

    private IoSchedulerProvider() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
