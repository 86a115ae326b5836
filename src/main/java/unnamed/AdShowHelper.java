/*
 * Turns an interstitial show-config builder into the configuration for showing a full-screen ad,
 * with declared timing limits.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class AdShowHelper {

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static FullScreenAd.ShowAdConfig buildShowConfig(
            final InterstitialAd.InterstitialAdShowConfigBuilder builder) {
        return builder.build();
    }
}
