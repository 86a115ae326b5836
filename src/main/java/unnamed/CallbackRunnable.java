package unnamed;

/**
 * Runnable bound to an event listener
 */
public final class CallbackRunnable implements Runnable {
    /**
     * The bound listener
     */
    public final EventDispatcher.EventListener callback;

    /**
     * Constructor
     *
     * @param callback
     */
    public CallbackRunnable(EventDispatcher.EventListener callback) {
        // A null listener is accepted here; the failure comes only when run is called.
        this.callback = callback;
    }

    @Override
    public final void run() {
        // only fails when no listener is bound
        callback.getClass();
    }
}
