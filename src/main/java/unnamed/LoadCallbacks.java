/*
 * The contract between the screens and a flavour's platform: screens get their ad displayer from
 * it, hand off the apps icon click, and run the consent step. The consent step reports its end
 * through the nested LoadCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The platform object behind AdapterHolder: ads, consent and the apps icon.
 */
public interface LoadCallbacks {

    /**
     * Told when a step (the consent step at start) is over.
     */
    interface LoadCallback {
        void onComplete();
    }

    AdDisplayer createAdDisplayer(boolean isBanner, Activity activity);

    void onIconClicked(FlashActivity activity);

    boolean isConsentAvailable(Context context);

    boolean isAdInspectorAvailable();

    void showInterstitial(Activity activity, LoadCallback callback, boolean callFromPreference);

    void register(Activity activity);

    void preload(Activity activity);

    void onConfigurationChanged();
}
