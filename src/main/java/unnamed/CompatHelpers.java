/*
 * Static wrappers that each pass their argument to one Android framework call for web settings,
 * network capabilities, views or PersistableBundle keys, and keep no state of their own.
 */
package unnamed;

import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebSettings;

public final class CompatHelpers {
    public static void allowMixedContent(final WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static boolean isWifiTransport(final NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static int getDroppedFrames(final PersistableBundle bundle) {
        // getInt returns 0 when the key is absent, so a missing entry reads as zero dropped
        // frames.
        return bundle.getInt("android.media.mediaplayer.dropped");
    }

    public static void setViewTransitionName(final String transitionName, final View view) {
        view.setTransitionName(transitionName);
    }

    public static boolean hasWorkSpecId(final PersistableBundle persistableBundle) {
        // Only the key's presence is tested; the value stored under it is never read.
        return persistableBundle.containsKey("EXTRA_WORK_SPEC_ID");
    }

}
