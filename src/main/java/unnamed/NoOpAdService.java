/*
 * An AdDisplayer in which every method does nothing: lifecycle and load calls return at once,
 * readiness checks answer false, and showInterstitial returns false without calling the close
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.preference.PreferenceScreen;

import com.dorlavia.android.util.gps.AdPlacement;

/**
 * Shows no ad at all.
 */
public final class NoOpAdService implements AdDisplayer {
    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isAppStartAdReady() {
        return false;
    }

    public void loadInterstitial() {
    }

    /**
     * The callback is never called here, so a caller has to go on by itself when false comes back.
     */
    public boolean showInterstitial(Activity activity, AdPlacement placement, AdCloseCallback callback) {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void destroy() {
    }

    public void loadNativeAd(PreferenceScreen preferenceScreen) {
    }

    public void loadBanner(BorderContainerLayout container) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
