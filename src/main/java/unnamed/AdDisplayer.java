/*
 * Everything an activity asks of its ads: lifecycle calls, a banner and a native ad to load, and
 * interstitials to load, check and show for each placement.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.preference.PreferenceScreen;

import com.dorlavia.android.util.gps.AdPlacement;

/**
 * The ads of one activity: banner, native ad, interstitials.
 */
public interface AdDisplayer {
    void onResume();

    void onPause();

    boolean isAppStartAdReady();

    void loadInterstitial();

    /**
     * @return true when something is shown; the callback is then told when it closes
     */
    boolean showInterstitial(Activity activity, AdPlacement placement, AdCloseCallback callback);

    boolean isInterstitialReady();

    void destroy();

    void loadNativeAd(PreferenceScreen preferenceScreen);

    void loadBanner(BorderContainerLayout container);

    void onConfigurationChanged(Configuration newConfig);
}
