/*
 * Robolectric tests of the free build's ad, consent and rating flows, run under ServerRule.
 * Helpers from AppTestSupport start screens, follow started activities, set the consent status and
 * advance the main looper. Together the tests follow back presses through the back screen and the
 * apps interstitial, fall back to the maker's apps when no mediated ad loads, and tie each consent
 * status to ads and analytics. Several tests write InfosAppsCache.cachedInfos directly, so the
 * placement and rating switches they check come from maps built here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlavia.android.util.ads.InterstitialManager;
import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.ads.infosapps.InfosAppsAdapter;
import com.dorlavia.android.util.gps.AdPlacement;
import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.android.util.loading.PLoadingBackActivity;
import com.dorlavia.stungun.free.Launcher;
import com.dorlavia.stungun.free.MainActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit needs a rule field to be public.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void backOnTheMainScreenShowsTheBackInterstitialThenTheBackScreenFinishes() throws Exception {
        MainActivity main = startMain().get();
        awaitDownload();
        // Back finishes the main screen and starts the back screen, which in turn starts the apps
        // list as its interstitial; follow picks up each started activity in that order.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        ActivityController<PLoadingBackActivity> back = follow(PLoadingBackActivity.class);
        ActivityController<InfosAppsActivity> interstitial = follow(InfosAppsActivity.class);
        // The back screen stays open while the interstitial is up.
        assertFalse(back.get().isFinishing());

        interstitial.get().finish();
        // Once the interstitial closes, 1100 ms of looper time is enough for the back screen to
        // finish.
        idle(1100);
        assertTrue(back.get().isFinishing());

        // Where no ads are made, the back screen goes straight to its exit animation.
        prefs().edit().putInt("pref.pactivity", 3644).commit();
        // A new main screen is started because the first one has finished.
        startMain().get().onBackPressed();
        back = follow(PLoadingBackActivity.class);
        // This time no interstitial follows, and the back screen finishes within the same 1100 ms.
        idle(1100);
        assertTrue(back.get().isFinishing());
    }

    @Test
    public void theBannerShowsTheMakersAppsWhenNoMediatedAdLoads() throws Exception {
        MainActivity main = startMain().get();
        // Polls up to 300 rounds of 10 ms real sleep plus 10 ms of looper time, about 3 s in all,
        // until the background load adds a child to the top container.
        for (int i = 0; i < 300 && main.centerLayout.getTopContainer().getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // The title sits at the second child of the banner's first child.
        AppsBannerLayout banner = (AppsBannerLayout) main.centerLayout.getTopContainer().getChildAt(0);
        String title = String.valueOf(((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getText());
        // Either of two apps may be picked, so both titles pass; the title doubles as the failure
        // message.
        assertTrue(title, title.equals("Pocket Mirror") || title.equals("Compass"));
    }

    @Test
    public void theInHouseAdapterFillsBannersAndShowsTheAppsListAsAnInterstitial() throws Exception {
        List<String> events = new ArrayList<>();
        View[] bannerView = {null};
        // One dynamic proxy stands for both listener interfaces. It records each callback's method
        // name in order and keeps any View passed first, which is the loaded banner.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CustomEventBannerListener.class, CustomEventInterstitialListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    if (args != null && args[0] instanceof View) {
                        bannerView[0] = (View) args[0];
                    }
                    return null;
                });
        InfosAppsAdapter adapter = new InfosAppsAdapter();
        MainActivity main;
        synchronized (InfosAppsCache.class) {
            // The main screen's own banner download waits for this lock, so no list is known yet.
            main = startMain().get();
            // This request is made before any list is known, which gives the first recorded event,
            // onAdFailedToLoad.
            adapter.requestInterstitialAd(main, (CustomEventInterstitialListener) listener, "", null, null);
        }
        // A width of -1 is AdSize's full-width value, paired here with automatic height.
        adapter.requestBannerAd(main, (CustomEventBannerListener) listener, "", new AdSize(-1, AdSize.AUTO_HEIGHT), null, null);
        for (int i = 0; i < 300 && bannerView[0] == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        String title = String.valueOf(((TextView) ((ViewGroup) ((ViewGroup) bannerView[0]).getChildAt(0)).getChildAt(1)).getText());
        assertTrue(title, title.equals("Pocket Mirror") || title.equals("Compass"));

        // Now that the list is cached, this load succeeds; together with the banner's load it
        // gives the two onAdLoaded events.
        adapter.requestInterstitialAd(main, (CustomEventInterstitialListener) listener, "", null, null);
        // Showing starts the apps activity and reports onAdOpened.
        adapter.showInterstitial();
        InfosAppsActivity apps = follow(InfosAppsActivity.class).get();
        GridView grid = (GridView) apps.adapter.gridView;
        // A click on the first app reports onAdClicked and onAdLeftApplication.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The first child of the root's second child is clicked to close the list, which reports
        // onAdClosed.
        ViewGroup root = (ViewGroup) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdFailedToLoad", "onAdLoaded", "onAdLoaded", "onAdOpened",
                "onAdClicked", "onAdLeftApplication", "onAdClosed"), events);
    }

    @Test
    public void theConsentFormShowsAtFirstStartThenTheMainScreen() {
        // Under status 2 the splash shows the consent form, as the assertions below check.
        consent(2);
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Even 3 s of looper time, past the splash's delay, starts nothing while the form is open.
        idle(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Accepting stores status 3 in the "ump" preferences and lets the splash go on to the main
        // screen.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("ump", 0).getInt("status", 0));
        follow(MainActivity.class);
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void theAppsIconIsCountedWhereConsentAllowsAnalytics() {
        // Status 1 allows analytics, so the icon click is logged under Firebase Analytics' tag.
        consent(1);
        MainActivity main = startMain().get();
        main.logo.performClick();
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream().anyMatch(
                log -> log.msg.equals("select_content icon InfosApps")));
    }

    @Test
    public void eachConsentStatusDecidesConsentGrantedAndAnalytics() {
        MainActivity main = startMain().get();
        // Expected results for statuses 0 to 3: only status 0 withholds consent, and only statuses
        // 0 and 1 allow analytics, so status 1 is the only one with both.
        boolean[] granted = {false, true, true, true};
        boolean[] analytics = {true, true, false, false};
        for (int status = 0; status < 4; status++) {
            consent(status);
            // A new controller and a new tracker are built for each status, so each one sees the
            // status just set.
            assertEquals("status " + status, granted[status], new AdsController(false, main).consentGranted);
            ConsentAwareAnalytics tracker = new ConsentAwareAnalytics();
            tracker.onInit(main);
            // analytics is non-null only when the tracker turned analytics on in onInit.
            assertEquals("status " + status, analytics[status], tracker.analytics != null);
        }
    }

    @Test
    public void interstitialsShowOnlyAtThePlacementsTheServiceAllows() throws Exception {
        MainActivity main = startMain().get();
        awaitDownload();
        HashMap<String, Object> infos = new HashMap<>();
        infos.put(InfosDef.INTERSTITIAL_WHEN_START.toString(), false);
        infos.put(InfosDef.INTERSTITIAL_WHEN_BACK.toString(), true);
        infos.put(InfosDef.INTERSTITIAL_WHEN_PREF_BACK.toString(), false);
        // Replaces the downloaded settings directly. The map stays shared, so later puts change
        // what shouldShow reads without reassigning the cache.
        InfosAppsCache.cachedInfos = infos;
        assertFalse(InterstitialManager.shouldShow(main, AdPlacement.APP_START));
        assertTrue(InterstitialManager.shouldShow(main, AdPlacement.APP_BACK));
        assertFalse(InterstitialManager.shouldShow(main, AdPlacement.PREFERENCE_BACK));
        // UNKNOWN has no switch in the map and is refused.
        assertFalse(InterstitialManager.shouldShow(main, AdPlacement.UNKNOWN));

        infos.put(InfosDef.INTERSTITIAL_WHEN_BACK.toString(), false);
        infos.put(InfosDef.INTERSTITIAL_WHEN_PREF_BACK.toString(), true);
        assertFalse(InterstitialManager.shouldShow(main, AdPlacement.APP_BACK));
        assertTrue(InterstitialManager.shouldShow(main, AdPlacement.PREFERENCE_BACK));
        // showInterstitial obeys the same switch, returning false now that back is off.
        assertFalse("nothing shown where not allowed", main.ads.showInterstitial(main, AdPlacement.APP_BACK, null));
    }

    @Test
    public void theRatingDialogShowsAtTheBackWhenItsCountIsReached() throws Exception {
        MainActivity main = startMain().get();
        awaitDownload();
        HashMap<String, Object> infos = new HashMap<>();
        // A rating count of 1 makes the first back press eligible for the rating dialog.
        infos.put(InfosDef.INTERSTITIAL_RATING_COUNT.toString(), 1);
        InfosAppsCache.cachedInfos = infos;
        boolean[] closed = {false};
        // true here means the rating dialog was shown in place of an interstitial.
        assertTrue(main.ads.showInterstitial(main, AdPlacement.APP_BACK, () -> closed[0] = true));
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate this app", String.valueOf(shadowOf(rating).getTitle()));
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        // Declining runs the close callback.
        assertTrue(closed[0]);

        // Rate, on a device without a store app: the dialog closes and is not offered again.
        shadowOf(main.getPackageManager()).removeActivity(new ComponentName("com.android.vending", "com.android.vending.Store"));
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device without the store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        closed[0] = false;
        // Declining did not stop the dialog, so it is offered again.
        assertTrue(main.ads.showInterstitial(main, AdPlacement.APP_BACK, () -> closed[0] = true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(closed[0]);
        // After an attempt to rate, even one that failed, the dialog is no longer due.
        assertFalse(RatingManager.shouldShowRateDialog(main));
    }
}
