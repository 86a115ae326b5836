/*
 * Helpers the Robolectric tests share to reset the app's static state, start activities and follow
 * the ones the app launches, simulate touches, and let queued main-looper work run. Call
 * freshDevice first, because the tests depend on the static caches starting out null and on a
 * stored consent value. Every helper that builds an activity then idles the main looper for 10 ms,
 * so work the activity posted has run before the test looks at it. touchSkin turns skin
 * coordinates into view pixels before touch dispatches the event, and awaitDownload alternates
 * real sleeps with looper idling until the download cache settles.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.ads.InterstitialManager;
import com.dorlavia.stungun.free.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.device.Device;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a device with a camera and flash, a fresh app state, time passing.
 */
public final class AppTestSupport {

    /** Clears the app's process-wide state and sets up the device (with or without its camera). */
    public static void freshDevice(boolean withCamera) {
        // Static fields keep their values from one test to the next, so each one is reset here;
        // otherwise a cache, holder or listener left by an earlier test would be seen by the next.
        ActivityTracker.flashManager = null;
        AdapterHolder.instance = null;
        AdsController.sharedAds = null;
        InterstitialManager.currentActivity = null;
        InfosAppsCache.cachedInfos = null;
        InfosAppsCache.bundledInfos = null;
        InfosAppsHolder.service = null;
        PermissionHandler.pendingRequests.clear();
        DebugHelper.debugEnabled = null;
        InfoMessager.cachedShowResult = null;
        ((ConsentAwareAnalytics) Analytics.instance).analytics = null;
        // The hardware is set up after the statics are cleared, and consent is written last, so
        // every test starts from the same stored status; tests that need another status call
        // consent again.
        Device.setUpHardware(withCamera);
        consent(3);
    }

    /** The next activity the app started, built and shown. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This fails both when nothing was started (next is null) and when another activity was
        // started; the message then prints that intent or null.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but the app started " + next);
        }
        // The activity is built from the captured intent, so it receives the data and extras the
        // app put on it.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle(10);
        return controller;
    }

    public static void consent(int status) {
        // commit writes synchronously, so the value is stored before any activity started
        // afterwards reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump", 0).edit().putInt("status", status).commit();
    }

    public static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then; tasks posted with a longer delay stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle(10);
        return controller;
    }

    /** Touches the gun at a point given in the skin's own pixels. */
    public static void touchSkin(StunGunView view, int action, int skinX, int skinY) {
        DimensionUtil.Geometry g = view.stunGeometry;
        // With a transparent background the skin is drawn flush with the bottom, so the unused
        // height is added to y. For example, height 1000, baseHeight 600 and scale 1.5 give a gap
        // of 100, and skinY 20 with g.y 0 lands at 0 + 30 + 100 = 130.
        float gap = view.backgroundTransparent ? view.getHeight() - view.baseHeight * g.scale : 0;
        touch(view, action, g.x + skinX * g.scale, g.y + skinY * g.scale + gap);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the background download and its completion on the main thread run. */
    public static void awaitDownload() throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a 10 ms idle, so about 5 s of wall time. The
        // sleep gives the background thread time to run, and the idle runs whatever it posted to
        // the main thread. The loop stops once cachedInfos is set and no update is running.
        for (int i = 0; i < 500 && (InfosAppsCache.cachedInfos == null || InfosAppsCache.updating); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // One more idle, so a completion posted during the last round also runs.
        idle(10);
    }
}
