/*
 * Drives banner, interstitial and native ads for one activity on top of the Google Mobile Ads SDK.
 * The first instance created configures and initializes the SDKs and creates the interstitial
 * manager kept in the static sharedAds, which every later instance reuses. Each instance reads the
 * consent status once in its constructor and keeps the outcome in consentGranted, which is passed
 * to the banner and interstitial managers and gates native loading. onResume, onPause,
 * onConfigurationChanged and destroy forward to the optional banner controller and the current
 * native ad, and showInterstitial chooses by placement between an info message, a rating dialog
 * and an interstitial.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.dorlavia.android.util.ads.BannerController;
import com.dorlavia.android.util.ads.InterstitialManager;
import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.ads.NativeAdContext;
import com.dorlavia.android.util.ads.NativeAdListener;
import com.dorlavia.android.util.ads.NativeAdPreferenceLoader;
import com.dorlavia.android.util.gps.AdPlacement;

import java.util.Arrays;

public final class AdsController implements AdDisplayer {

    /**
     * Shared by all instances and never replaced once set; interstitial calls lock on this object
     * so the ad and its loaded flag are read and changed together. It stays null until the first
     * constructor reaches its end, so the interstitial methods need an instance to exist first.
     */
    public static InterstitialManager sharedAds;
    public final Activity activity;

    public final BannerController bannerService;
    /**
     * Fixed at construction, so a later change of consent status has no effect on this instance.
     */
    public final boolean consentGranted;

    /**
     * Replaced on each native load and cleared by destroy; it holds the view that has to be
     * destroyed before the next ad.
     */
    public NativeAdContext nativeService;

    /**
     * isBanner decides whether a banner controller exists; without one, every banner call does
     * nothing or only logs an error.
     */
    public AdsController(boolean isBanner, Activity activity) {
        this.activity = activity;

        // SDK setup runs only while no shared interstitial manager exists, that is for the first
        // instance created in the process.
        if (sharedAds == null) {
            RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
            // Marks every ad request as child-directed; this applies globally because it goes
            // through MobileAds.setRequestConfiguration below.
            requestConfigurationBuilder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            if (DebugHelper.isDebug()) {
                String androidId = DeviceIdHasher.md5AndroidId(activity);

                Log.i(DeviceIdHasher.TAG, "Set adRequest as debug mode " + DeviceIdHasher.md5AndroidId(activity));
                // In debug builds the emulator and this device's hashed Android ID are registered
                // as test devices, so their requests get test ads.
                requestConfigurationBuilder.setTestDeviceIds(Arrays.asList(AdRequest.DEVICE_ID_EMULATOR, androidId));

                Log.i(DeviceIdHasher.TAG, "Set facebook as debug mode " + androidId);
                // A failure of the advertising ID task is only logged, so it never stops SDK
                // initialization.
                try {
                    AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(activity);
                    advertisingIdTask.execute();
                } catch (Exception e) {
                    Log.i(DeviceIdHasher.TAG, "AdvertisingId " + e);
                }
            }
            MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
            // Catching Throwable means even an Error from the Audience Network library is logged
            // and setup continues with MobileAds.
            try {
                Mediation.log("initialize", "Facebook");
                AudienceNetworkAds.initialize(activity.getApplicationContext());
            } catch (Throwable tr) {
                android.util.Log.e("Ads", "Unable to initialize AudienceNetworkAds", tr);
            }

            Mediation.log("initialize", "Mediation version " + MobileAds.getVersion());
            // The request configuration is set before initialize, and completion is reported to
            // InitCompleteListener.
            MobileAds.initialize(activity.getApplicationContext(), new InitCompleteListener());

        }

        Boolean getNPA;
        {
            Context context = activity.getApplicationContext();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);

            // REQUIRED gives getNPA TRUE, and NOT_REQUIRED or OBTAINED give FALSE. Any other status,
            // or a null ConsentInformation, gives null.
            if (consentInformation != null) {
                int status = consentInformation.getConsentStatus();
                switch (status) {
                    case ConsentInformation.ConsentStatus.REQUIRED:
                        Log.i(ConsentApi.TAG, "getNpa is true - " + ConsentManager.getStatusName(status));
                        getNPA = Boolean.TRUE;
                        break;

                    case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                        Log.i(ConsentApi.TAG, "getNpa is false - " + ConsentManager.getStatusName(status));
                        getNPA = Boolean.FALSE;
                        break;

                    default:
                        if (status == ConsentInformation.ConsentStatus.OBTAINED) {
                            Log.i(ConsentApi.TAG, "getNpa is false - " + ConsentManager.getStatusName(status));
                            getNPA = Boolean.FALSE;
                        } else {
                            Log.i(ConsentApi.TAG, "getNpa is null - " + ConsentManager.getStatusName(status));
                            getNPA = null;
                        }
                        break;
                }
            } else {
                Log.i(ConsentApi.TAG, "getNpa fail consentInformation is null");
                getNPA = null;
            }
        }
        // This is true whenever a known status (NOT_REQUIRED, REQUIRED or OBTAINED) was read,
        // whether getNPA is TRUE or FALSE. It is false only when getNPA is null.
        consentGranted = getNPA != null;
        bannerService = isBanner ? new BannerController(consentGranted, activity) : null;

        // Created after the consent check because it needs consentGranted; later instances keep
        // the first manager, so its consent flag is the one that first instance read.
        if (sharedAds == null) {
            sharedAds = new InterstitialManager(consentGranted, activity);
        }


    }

    @Override
    public final void onResume() {
        if (bannerService != null) {
            bannerService.refreshBannerColor();

            ViewGroup bannerView = bannerService.bannerView;

            // AdView banners are resumed directly; other banner views refresh through the
            // controller's handler, so each resume posts refreshTask again after refreshInterval
            // and onPause must remove it to avoid a second pending refresh.
            if (bannerView instanceof AdView) {
                ((AdView) bannerView).resume();
            } else {
                bannerService.handler.postDelayed(bannerService.refreshTask, bannerService.refreshInterval);
            }
        }
    }

    @Override
    public final void onPause() {
        if (bannerService != null) {
            ViewGroup bannerView = bannerService.bannerView;
            // Mirrors onResume: an AdView is paused, otherwise the refreshTask posted there is
            // cancelled.
            if (bannerView instanceof AdView) {
                ((AdView) bannerView).pause();
            } else {
                bannerService.handler.removeCallbacks(bannerService.refreshTask);
            }
        }
    }

    @Override
    public final boolean isAppStartAdReady() {
        // Checks only whether the APP_START placement may show, not whether an ad is loaded.
        return InterstitialManager.shouldShow(activity, AdPlacement.APP_START);
    }

    @Override
    public final void loadInterstitial() {
        // Loads into the shared manager, so an ad loaded from any instance is the one every
        // instance shows.
        sharedAds.loadAd();
    }

    @Override
    public final boolean showInterstitial(Activity activity, AdPlacement placement, AdCloseCallback callback) {
        InterstitialManager manager = sharedAds;
        boolean shown;
        synchronized (manager) {
            // Set first because the loaded-ad path below shows on this static activity.
            InterstitialManager.currentActivity = activity;
            // The info message takes priority at APP_START and the rating dialog at APP_BACK;
            // either one skips the interstitial entirely.
            if (placement == AdPlacement.APP_START && InfoMessager.shouldShowMessage(manager.application)) {
                new InfoMessager(callback).showMessage(activity);
            } else if (placement == AdPlacement.APP_BACK && RatingManager.shouldShowRateDialog(manager.application)) {
                new RatingManager(activity, callback).showRateDialog(activity);
            } else if (manager.enabled) {
                boolean supported = InterstitialManager.shouldShow(manager.application, placement);
                shown = false;
                if (!supported) {
                    Mediation.log("Interstitial (" + placement + ")", "show - SKIPPED (not support)");
                    return shown;
                }
                InterstitialAd interstitialAd = manager.interstitialAd;
                // A preloaded ad is shown at most once: the callback with the mediation adapter
                // name is attached before show, then the ad is dropped and loaded is cleared, so
                // isInterstitialReady reports false until manager.loaded is set again.
                if (interstitialAd != null && manager.loaded) {
                    String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                    manager.interstitialAd.setFullScreenContentCallback(
                            new InterstitialCallback(manager, placement, mediationAdapterClassName, callback));
                    manager.interstitialAd.show(InterstitialManager.currentActivity);
                    manager.interstitialAd = null;
                    manager.loaded = false;
                } else {
                    // Without a loaded ad the request goes to manager.show with the same
                    // arguments.
                    manager.show(activity, placement, callback);
                }
            } else {
                // A disabled manager also goes to manager.show, with no placement check.
                manager.show(activity, placement, callback);
            }
            shown = true;
        }
        return shown;
    }

    @Override
    public final boolean isInterstitialReady() {
        InterstitialManager manager = sharedAds;
        boolean ready;
        synchronized (manager) {
            // False while an info message is due or the manager is disabled, otherwise the loaded
            // flag; a due rating dialog does not change the answer.
            ready = InfoMessager.shouldShowMessage(manager.application) || !manager.enabled ? false : manager.loaded;
        }
        return ready;
    }

    @Override
    public final void destroy() {
        if (bannerService != null) {
            ViewGroup bannerView = bannerService.bannerView;
            // Only an AdView banner gets a destroy call; other banner views get no call here.
            if (bannerView instanceof AdView) {
                ((AdView) bannerView).destroy();
            }
        }

        if (nativeService != null) {
            NativeAdView nativeAdView = nativeService.nativeAdView;
            if (nativeAdView != null) {
                nativeAdView.destroy();
            }
            // Cleared so a second destroy does nothing and the next loadNativeAd finds no old
            // view.
            nativeService = null;
        }
    }

    @Override
    public final void loadNativeAd(PreferenceScreen preferenceScreen) {
        // Native ads load only when the constructor read a known consent status; otherwise the
        // call does nothing.
        if (consentGranted) {
            // 1. destroy old ad
            if (nativeService != null) {
                NativeAdView nativeAdView = nativeService.nativeAdView;
                if (nativeAdView != null) {
                    nativeAdView.destroy();
                }
            }

            // 2. make new ad
            Activity activity = this.activity;
            NativeAdContext nativeAdContext = new NativeAdContext(activity);
            // Stored before the request so destroy and the next load find this context even before
            // the ad arrives; the listener and the preference loader share this same context.
            nativeService = nativeAdContext;

            Mediation.log("Native", "load");


            // getLayoutDirection exists from JELLY_BEAN_MR1. In right-to-left layouts the AdChoices
            // icon goes top-left, otherwise top-right.
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setAdChoicesPlacement(AndroidVersion.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            && preferenceScreen.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
                            NativeAdOptions.ADCHOICES_TOP_LEFT : NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();


            // The native ad unit ID is read from the config key google.ads.id.native on each load.
            AdLoader.Builder builder = new AdLoader.Builder(activity, DebugHelper.config.getString("google.ads.id.native"))
                    .withAdListener(new NativeAdListener(nativeAdContext))
                    .withNativeAdOptions(nativeAdOptions);
            builder.forNativeAd(new NativeAdPreferenceLoader(nativeAdContext, preferenceScreen));
            // 4. request
            builder.build().loadAd(new AdRequest.Builder().build());


        }
    }

    @Override
    public final void loadBanner(BorderContainerLayout baseView) {
        if (bannerService != null) {
            // Initial loads always pass true and false for the last two arguments;
            // onConfigurationChanged reloads with the values kept in the controller instead.
            bannerService.loadBanner(baseView, true, false);
        } else {
            android.util.Log.e("Ads", "bannerService is null");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (bannerService != null) {
            Activity bannerActivity = bannerService.activity;
            // only reload while the screen is on and unlocked
            if (((PowerManager) bannerActivity.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                    && !((KeyguardManager) bannerActivity.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                int orientation = newConfig.orientation;
                // A reload needs reloadOnRotation for this activity, an orientation different from
                // the stored one and an already loaded banner. The stored orientation is updated
                // before reloading, so a further change to the same orientation does nothing.
                // Example: stored portrait, new landscape, banner loaded: the AdView is destroyed
                // and loadBanner runs again with the saved container, position and background.
                if (BannerConfig.reloadOnRotation(bannerActivity) && bannerService.orientation != orientation && bannerService.loaded) {
                    Mediation.log("Banner", "onConfigurationChanged -> forceReload");
                    bannerService.orientation = orientation;
                    if (bannerService.loaded) {
                        ViewGroup bannerView = bannerService.bannerView;
                        if (bannerView instanceof AdView) {
                            ((AdView) bannerView).destroy();
                        }
                        bannerService.loadBanner(bannerService.container, bannerService.topPosition, bannerService.transparentBackground);
                    }
                }
            }
        }
    }

}
