package app.table;

import java.awt.EventQueue;

/**
 * Requests refreshes that run later on the event queue. Requests made before the refresh runs
 * are coalesced into one.
 */
class Host {
    private final Scheduler scheduler;

    Host(Runnable refresh) {
        scheduler = new Scheduler(refresh);
    }

    static Scheduler getScheduler(Host host) {
        return host.scheduler;
    }

    void requestRefresh() {
        DeferredRunnable task = new DeferredRunnable(this);
        Scheduler.setPendingTask(scheduler, task);
        EventQueue.invokeLater(task);
    }
}
