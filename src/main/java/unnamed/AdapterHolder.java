/*
 * Lazily creates and caches one LoadCallbacks by reflection, falling back to a stub delegate when
 * that fails.
 */
package unnamed;

public final class AdapterHolder {
    public static LoadCallbacks instance;

    public static final String TAG = ActivityTracker.getTag(AdapterHolder.class);

    public static LoadCallbacks getInstance() {
        if (AdapterHolder.instance == null) {
            try {
                AdapterHolder.instance = LoadCallbacksImpl.class.newInstance();
            } catch (Throwable e) {
                ActivityTracker.logError(AdapterHolder.TAG, e);
                // Any Throwable from construction is logged and replaced by the stub, so
                // getInstance never returns null.
                AdapterHolder.instance = new StubPlatformDelegate();
            }
        }
        return AdapterHolder.instance;
    }
}
