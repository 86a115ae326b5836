/*
 * Forwards to two platform APIs: PackageManager checksum requests and PlaybackMetrics.Builder
 * setters. Both APIs exist from API level 31. Each method makes exactly one call and adds no logic
 * of its own.
 */
package unnamed;

import android.content.pm.Checksum;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;


import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class MetricsHelper {
    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Passing false as includeSplits limits the request to the base APK. TYPE_WHOLE_SHA256
        // asks for a whole-file SHA-256. Results arrive asynchronously through the listener.
        packageManager.requestChecksums(packageName, false, Checksum.TYPE_WHOLE_SHA256, trustedInstallers, listener);
    }

    public static void setMetricsStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

    public static void setMetricsNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }

    public static void setMetricsPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void setMetricsVideoFramesDropped(PlaybackMetrics.Builder builder, int framesDropped) {
        builder.setVideoFramesDropped(framesDropped);
    }

    public static void setMetricsStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
