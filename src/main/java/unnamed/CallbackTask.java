/*
 * Runs a Callable on whichever thread runs this task, then posts the result to a Handler, wrapped
 * in a ResultDelivery, so the Consumer gets it on that Handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class CallbackTask<T> implements Runnable {
    public final Consumer<T> callback;
    public final Callable<T> callable;
    public final Handler handler;

    public CallbackTask(final Handler handler, final Callable<T> callable, final Consumer<T> callback) {
        this.callable = callable;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public final void run() {
        T result = null;

        // Any exception from the callable is swallowed, so the callback still runs and receives
        // null.
        try {
            result = this.callable.call();
        } catch (Exception ignored) {
        }

        ResultDelivery resultDelivery = new
                ResultDelivery(this.callback, result);

        this.handler.post(resultDelivery);
    }
}
