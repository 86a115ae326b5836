/*
 * Executor that runs submitted runnables one at a time, in submission order, on an underlying
 * executor. Each runnable is wrapped in a Task that, when it finishes or throws, polls the next
 * one from the queue. active holds the task that is currently dispatched and is null when nothing
 * is running. All changes to the queue and to active happen under lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ArrayDeque<Task> tasks;
    public final Executor executor;
    /**
     * Null means no task is dispatched; execute reads this to decide whether to start the queue.
     */
    public volatile Runnable active;
    public final Object lock;

    /**
     * Enqueues the serial one-by-one execution around
     * the {@linkplain #executor worker pool underneath}.
     *
     * @param executor the worker pool on which to delegate
     *                 the work to
     */
    public SerialExecutor(final ExecutorService executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public static final class Task implements Runnable {
        @SuppressWarnings("FieldCanBeLocal")
        public final Runnable runnable;
        @SuppressWarnings("FieldCanBeLocal")
        public final SerialExecutor serialExecutor;

        public Task(final SerialExecutor serialExecutor,
                    final Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } finally {
                // Runs even when the runnable throws, so one failing task does not stall the tasks
                // behind it.
                serialExecutor.scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            // poll returns null on an empty queue, which clears active so that the next execute
            // starts a new chain.
            this.active = this.tasks.poll();

            if (this.active != null) {
                this.executor.execute(this.active);
            }
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new Task(this, runnable));

            // While a task is active the new one only waits; the running task's scheduleNext picks
            // it up later.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    public final boolean hasPendingTasks() {
        boolean hasPending;

        synchronized (this.lock) {
            hasPending = !this.tasks.isEmpty();
        }

        return hasPending;
    }
}
