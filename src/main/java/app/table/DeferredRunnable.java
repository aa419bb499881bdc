package app.table;

/**
 * Refreshes the host's scheduler once, unless a newer task has replaced it or scheduling is
 * blocked.
 */
class DeferredRunnable implements Runnable {
    private final Host owner;

    DeferredRunnable(Host host) {
        owner = host;
    }

    public void run() {
        // runs only if this is still the pending task and the scheduler is not blocked
        if(Scheduler.getPendingTask(Host.getScheduler(owner)) != this || Scheduler.isBlocked(Host.getScheduler(owner))) {
            return;
        }
        // Clearing the pending task before refreshing lets a new task be scheduled.
        Scheduler.setPendingTask(Host.getScheduler(owner), null);
        Host.getScheduler(owner).refresh();
    }

}
