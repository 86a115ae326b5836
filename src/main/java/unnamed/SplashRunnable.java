/*
 * Calls SplashActivity.finishIfIdle on the held splash activity, which decides whether that screen
 * ends now.
 */
package unnamed;

/**
 * Ends the splash screen once its delay is over.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.finishIfIdle(activity);
    }
}
