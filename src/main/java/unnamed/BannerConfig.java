/*
 * Reads banner.reload.rotation from the app configuration. A missing value, or anything other than
 * "true" in any letter case, means no reload.
 */
package unnamed;

import android.app.Activity;

/**
 * Whether the banner loads again when the screen turns (configuration key banner.reload.rotation).
 */
public final class BannerConfig {
    public static boolean reloadOnRotation(Activity activity) {
        return Boolean.parseBoolean(DebugHelper.config.getString("banner.reload.rotation"));
    }
}
