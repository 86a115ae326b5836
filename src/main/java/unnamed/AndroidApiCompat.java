/*
 * Static wrappers that each make one platform call: they check network capabilities for VPN,
 * cellular transport and validation, read a work spec id from a persistable bundle, set a media
 * id, and stop a WebView from mixing HTTP content into secure pages.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.webkit.WebSettings;

public final class AndroidApiCompat {
    public static boolean hasVpnTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean hasCellularTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static String getWorkSpecId(PersistableBundle persistableBundle) {
        // Returns null when the bundle has no such key, as PersistableBundle.getString does.
        return persistableBundle.getString("EXTRA_WORK_SPEC_ID");
    }

    public static void setMediaId(MediaDescription.Builder builder, String s) {
        builder.setMediaId(s);
    }

    public static void disallowMixedContent(WebSettings websettings) {
        // MIXED_CONTENT_NEVER_ALLOW stops secure pages from loading insecure subresources.
        websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static boolean isValidated(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
