package app.table;

/**
 * Holds the pending refresh task of a Host and runs the refresh it was made for.
 */
class Scheduler {
    private final Runnable refresh;
    private Runnable pendingTask;
    private boolean blocked;

    Scheduler(Runnable refresh) {
        this.refresh = refresh;
    }

    static Runnable getPendingTask(Scheduler scheduler) {
        return scheduler.pendingTask;
    }

    static void setPendingTask(Scheduler scheduler, Runnable task) {
        scheduler.pendingTask = task;
    }

    static boolean isBlocked(Scheduler scheduler) {
        return scheduler.blocked;
    }

    void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    void refresh() {
        refresh.run();
    }
}
