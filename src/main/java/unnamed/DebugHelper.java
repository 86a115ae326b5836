/*
 * Loads the app configuration once, when the class is first used, and answers whether debug mode
 * is on.
 */
package unnamed;

import android.util.Log;

/**
 * Debug mode, read from the app's BuildConfig.DEBUG_DORLAVIA, and the app's configuration
 * (/dorlavia.properties on the class path).
 */
public final class DebugHelper {
    public static Boolean debugEnabled;
    public static final PropertiesConfig config = PropertiesConfig.INSTANCE;

    static {
        config.loadResource("/dorlavia.properties");
    }

    public static boolean isDebug() {
        // A null flag, the state before anything sets it, counts as off.
        return Boolean.TRUE.equals(debugEnabled);
    }

    public static void log() {
        if (isDebug()) {
            Log.d("Dorlavia", "debug");
        }
    }
}
