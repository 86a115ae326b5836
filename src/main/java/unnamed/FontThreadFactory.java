/*
 * A thread factory for background font work that names each thread fonts-androidx. Each thread
 * lowers its own priority as it starts running.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public final String name = "fonts-androidx";
    public final int priority = Process.THREAD_PRIORITY_BACKGROUND;

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, name, priority);
    }

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable target, String name, int priority) {
            super(target, name);
            this.priority = priority;
        }

        @Override
        public final void run() {
            // Process.setThreadPriority acts on the calling thread, so the priority is set here
            // inside the new thread rather than in the constructor.
            Process.setThreadPriority(priority);
            super.run();
        }
    }
}
