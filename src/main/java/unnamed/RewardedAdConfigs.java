/*
 * Turns a filled rewarded-interstitial builder into the general full-screen show config.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedInterstitialAd;

public final class RewardedAdConfigs {

  public static FullScreenAd.ShowAdConfig buildShowConfig(
      RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder builder) {
    return builder.build();
  }
}
