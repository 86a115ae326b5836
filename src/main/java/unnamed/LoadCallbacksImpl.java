/*
 * Connects the screens to AdsController for ads and to ConsentManager's single instance for
 * consent, and opens the apps list when the icon is pressed. On the splash screen, the consent
 * step's callback is wrapped in ConsentPreferenceCallback before ConsentManager gets it. register,
 * preload and onConfigurationChanged are empty, so calling them has no effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;

/**
 * The free flavour's platform: AdsController for ads, ConsentManager for consent, and the
 * maker's other apps behind the apps icon.
 */
public final class LoadCallbacksImpl implements LoadCallbacks {

    @Override
    public AdDisplayer createAdDisplayer(boolean isBanner, Activity activity) {
        // Each call builds a new AdsController for the given activity and kind.
        return new AdsController(isBanner, activity);
    }

    @Override
    public void onIconClicked(FlashActivity activity) {
        InfosAppsActivity.launch(activity);
    }

    @Override
    public boolean isConsentAvailable(Context context) {
        return ConsentManager.INSTANCE.isSupported(context);
    }

    /**
     * The ads SDK's inspector is offered in debug mode only.
     */
    @Override
    public boolean isAdInspectorAvailable() {
        return DebugHelper.isDebug();
    }

    /**
     * The consent step: from the splash screen it loads the consent form, which is shown when
     * consent is required; from the preferences it always shows the form.
     */
    @Override
    public void showInterstitial(Activity activity, LoadCallback callback, boolean callFromPreference) {
        // Only the splash screen's callback is wrapped; for any other activity the caller's
        // callback goes to ConsentManager as given.
        LoadCallback consentCallback = activity instanceof SplashActivity
                ? new ConsentPreferenceCallback((SplashActivity) activity, callback) : callback;
        ConsentManager.INSTANCE.loadForm(activity, consentCallback, callFromPreference);
    }

    @Override
    public void register(Activity activity) {
    }

    @Override
    public void preload(Activity activity) {
    }

    @Override
    public void onConfigurationChanged() {
    }
}
