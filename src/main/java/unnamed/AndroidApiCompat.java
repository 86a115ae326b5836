package unnamed;

import android.media.MediaDescription;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.webkit.WebSettings;

public final class AndroidApiCompat {
    public static boolean hasVpnTransport(NetworkCapabilities networkCapabilities) {
        // 4 is NetworkCapabilities.TRANSPORT_VPN.
        return networkCapabilities.hasTransport(4);
    }

    public static boolean hasCellularTransport(NetworkCapabilities networkCapabilities) {
        // 0 is NetworkCapabilities.TRANSPORT_CELLULAR.
        return networkCapabilities.hasTransport(0);
    }

    public static String getWorkSpecId(PersistableBundle persistableBundle) {
        // Returns null when the key is absent.
        return persistableBundle.getString("EXTRA_WORK_SPEC_ID");
    }

    public static void setMediaId(MediaDescription.Builder builder, String s) {
        builder.setMediaId(s);
    }

    public static void disallowMixedContent(WebSettings websettings) {
        // 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW.
        websettings.setMixedContentMode(1);
    }

    public static boolean isValidated(NetworkCapabilities networkCapabilities) {
        // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED.
        return networkCapabilities.hasCapability(16);
    }
}
