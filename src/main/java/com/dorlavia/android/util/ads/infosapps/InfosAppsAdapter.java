/*
 * Serves the app's own promotions through mediation as banner and interstitial ads. A banner
 * request turns an automatic height into a standard banner or leaderboard height and hands the
 * listener to a banner layout of that size. An interstitial request reports a fill only when the
 * cached or bundled infos yield apps, and keeps that listener in a static field. showInterstitial
 * reports the ad as opened and launches InfosAppsActivity on the current activity, whose clicks
 * and finish report back through onInfosAppsClicked and onInfosAppsClosed to that same stored
 * listener.
 */
package com.dorlavia.android.util.ads.infosapps;

import unnamed.ActivityTracker;
import unnamed.DimensionUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.dorlavia.android.util.ads.InterstitialManager;
import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.moreapps.App;

import java.util.List;
import java.util.Map;

import unnamed.AppsBannerLayout;
import unnamed.DeviceUtils;
import unnamed.InfosAppsCache;

public class InfosAppsAdapter extends Adapter
        implements CustomEventInterstitial, CustomEventBanner {

    /**
     * One static slot for all instances: only the most recently filled interstitial receives
     * opened, clicked and closed events, and it stays null until the first fill.
     */
    public static CustomEventInterstitialListener customEventInterstitialListener;

    public static final String TAG = ActivityTracker.getTag(InfosAppsAdapter.class);

    @Override
    public void requestBannerAd(final Context context, final CustomEventBannerListener customEventBannerListener, final String serverParameter, final AdSize adSize, final MediationAdRequest mediationAdRequest, final Bundle mediationExtras) {

        // Requested height in dp; it may be AdSize.AUTO_HEIGHT, handled below.
        int heightDp = adSize.getHeight();

        // Automatic height: use a standard banner height for the device.
        if (heightDp == AdSize.AUTO_HEIGHT) {
            // isTablet needs an Activity, so any other context gets the phone banner height and a
            // warning.
            if (context instanceof Activity) {
                if (DeviceUtils.isTablet((Activity) context)) {
                    heightDp = AdSize.LEADERBOARD.getHeight();
                } else {
                    heightDp = AdSize.BANNER.getHeight();
                }
            } else {
                Mediation.log("banner", "WARN: context is not an activity : " + context);
                heightDp = AdSize.BANNER.getHeight();
            }
        }

        // The banner layout receives its height in pixels.
        final int heightPx = DimensionUtil.dpToPx(context, heightDp);
        new AppsBannerLayout(context, heightPx).loadAds(customEventBannerListener);
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Adapter and SDK both report version 1.0.0.
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // There is nothing to set up, so success is reported at once.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                      String s, MediationAdRequest mediationAdRequest, Bundle bundle) {

        final List<App> appsToShow;
        {
            // Prefer the cached infos, fall back to the bundled ones.
            Map<String, Object> infos = (InfosAppsCache.cachedInfos == null || InfosAppsCache.cachedInfos.isEmpty()) ? InfosAppsCache.bundledInfos : InfosAppsCache.cachedInfos;
            // Uses the same info selection and flags as InfosAppsActivity.launch, which repeats it
            // when the ad is shown.
            appsToShow = InfosAppsCache.getAppsToShow(context, infos, true, false);
        }
        if (appsToShow.size() > 0) {

            customEventInterstitialListener.onAdLoaded();

            // Stored on a fill only, after the load result has been reported, so a later no-fill
            // leaves the loaded ad's listener in place.
            InfosAppsAdapter.customEventInterstitialListener = customEventInterstitialListener;

        } else {

            // An empty list is reported as a no-fill load failure.
            customEventInterstitialListener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "No apps found", "apps.vendor.example"));
        }
    }

    public static void onInfosAppsClicked(final App clickedApp) {

        if (InfosAppsAdapter.customEventInterstitialListener != null) {

            // Each click reports both an ad click and leaving the application.
            InfosAppsAdapter.customEventInterstitialListener.onAdClicked();
            InfosAppsAdapter.customEventInterstitialListener.onAdLeftApplication();
        } else {
            Log.e(TAG, "No Listener found for adClicked");
        }
    }

    public static void onInfosAppsClosed() {

        if (InfosAppsAdapter.customEventInterstitialListener != null) {

            InfosAppsAdapter.customEventInterstitialListener.onAdClosed();

        } else {
            Log.e(TAG, "No Listener found for adClosed");
        }
    }

    @Override
    public void showInterstitial() {

        if (InfosAppsAdapter.customEventInterstitialListener != null) {

            // Opened is reported before the activity is launched, even when no activity is found
            // below.
            InfosAppsAdapter.customEventInterstitialListener.onAdOpened();

        } else {
            Log.e(TAG, "No Listener found for adOpened");
        }

        // The activity the launch starts from comes from InterstitialManager; launch itself still
        // starts nothing if no apps remain.
        Activity mainActivity = InterstitialManager.currentActivity;
        if (mainActivity != null) {

            InfosAppsActivity.launch(mainActivity);

        } else {

            Log.e(TAG, "No Activity found");
        }
    }
}
