/*
 * Runs doInBackground on a shared thread pool, then posts onDone to the main thread, where future
 * holds the result or the failure. Call execute first, then read future inside onDone.
 */
package com.dorlavia.android.util.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Work done in the background; onDone then runs on the main thread, with the result in future.
 */
public abstract class AndroidWorker<Params, Progress, Result> {
    /**
     * One cached pool for every worker. Idle threads are reused, and new ones are made when all
     * are busy.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Future<Result> future;

    public abstract Result doInBackground();

    public abstract void onDone();

    public final void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        future = EXECUTOR.submit(() -> {
            try {
                return doInBackground();
            } finally {
                // This sits in finally, so onDone is posted even when doInBackground throws.
                // future.get() then rethrows that failure wrapped in an ExecutionException.
                handler.post(this::onDone);
            }
        });
    }
}
