/*
 * Contract for a scheduler that reports readiness, schedules work specs and cancels work by id.
 */
package unnamed;

public interface WorkScheduler {
    abstract boolean isReady();

    abstract void schedule(WorkSpec... specs);

    abstract void cancel(String workSpecId);
}
