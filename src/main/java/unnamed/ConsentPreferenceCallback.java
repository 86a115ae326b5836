/*
 * Wraps the next load callback together with the splash screen it belongs to; completion of the
 * consent step goes straight on to that callback.
 */
package unnamed;

/**
 * The consent step's callback with the splash screen that waits for it.
 */
public final class ConsentPreferenceCallback implements LoadCallbacks.LoadCallback {
    public final SplashActivity splash;
    public final LoadCallbacks.LoadCallback callback;

    public ConsentPreferenceCallback(SplashActivity splash, LoadCallbacks.LoadCallback callback) {
        this.splash = splash;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }
}
