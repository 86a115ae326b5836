/*
 * Static helpers that forward to the rewarded video load config builder's withBid_2 and build_2
 * and return their results. Each is annotated with Benchmark, warnAtMillis 1 and failAtMillis 5.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class RewardedVideoAdLoaders {

  @Benchmark(warnAtMillis = 1, failAtMillis = 5)
  public static Ad.LoadConfigBuilder withBid(
      RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder,
      String bid) {
    return rewardedVideoAdLoadConfigBuilder.withBid_2(bid);
  }

  @Benchmark(warnAtMillis = 1, failAtMillis = 5)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfigBuilder) {
    return rewardedVideoAdLoadConfigBuilder.build_2();
  }
}
