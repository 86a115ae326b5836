package unnamed;

public final class FieldRunner implements Runnable {

    public final ActivityTracker activityTracker;

    /**
     * The cast throws ClassCastException if the tracker is not a ListenerHolder.
     */
    @Override
    public final void run() {
        // Only reads the listener; the value is not used.
        EventHub.EventListener eventListener = ((TypefaceCompat.ListenerHolder) activityTracker).listener;
    }

    /**
     * The int argument is ignored.
     */
    public FieldRunner(ActivityTracker activityTracker1, int i) {
        this.activityTracker = activityTracker1;
    }
}
