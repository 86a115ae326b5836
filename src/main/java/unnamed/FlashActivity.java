/*
 * A base activity that forwards its lifecycle callbacks to an AdController built with itself as
 * the hooks, and supplies those hooks. The hooks create, pause, resume and destroy the ad
 * displayer, and, when a subclass sets cameraRequired, request camera permission once, update the
 * stored background and flash preferences and switch the shared camera controller on or off. It
 * also handles the back-press interstitial, reads the debug flag, removes transition animations
 * and watches for a menu-plus-volume key sequence. Subclasses set cameraRequired and
 * cameraController and may override the two default methods.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.widget.ImageView;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.loading.PLoadingBackActivity;

import java.util.ArrayList;

public class FlashActivity extends Activity implements AdController.Hooks {
    public final String tag = ActivityTracker.getTag(getClass());

    /**
     * Off by default; only subclasses that set it get permission requests and camera handling in
     * resume.
     */
    public boolean cameraRequired = false;
    public SharedPreferences prefs;
    public CameraController cameraController;
    public ImageView logo;

    /**
     * State for the key sequence in onKeyDown; reset when the menu key goes down.
     */
    public int volumeDownCount;
    public int volumeUpCount;
    public boolean menuKeyDown;

    /**
     * Ensures the camera permission check and request happen at most once per activity instance.
     */
    public boolean permissionsRequested;
    public AdDisplayer ads;
    public AdController presenter;

    @Override
    public void onBackPressed() {
        // When this config value is non-blank, the interstitial screen opens only for the activity
        // whose simple class name matches it, ignoring case; otherwise it opens only for a class
        // named MainActivity. The normal back handling still runs after it.
        String back = DebugHelper.config.getString("enable.backinterstitial");
        if (back != null && !back.trim().isEmpty() ? back.equalsIgnoreCase(getClass().getSimpleName())
                : "MainActivity".equalsIgnoreCase(getClass().getSimpleName())) {
            startActivity(new Intent(this, PLoadingBackActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is read only while it is still null; a failed lookup prints the error and
        // leaves it null, so the next onCreate tries again.
        if (DebugHelper.debugEnabled == null) {
            try {
                DebugHelper.debugEnabled = (Boolean) Class.forName(getPackageName() + ".BuildConfig")
                        .getDeclaredField("DEBUG_DORLAVIA").get(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        presenter = new AdController(this);
        // prefs comes from the presenter, so the presenter must be built before anything reads
        // prefs.
        prefs = presenter.preferences;

        presenter.create();
    }

    public final void initAds(boolean isBanner) {
        // Ads are skipped only when the stored value equals 3644; a missing key reads as 623, so
        // ads are created.
        boolean loading = prefs.getInt("pref.pactivity", 623) == 3644;

        // Creates the displayer once; later calls do nothing while ads is non-null.
        if (ads == null && !loading) {
            Analytics.instance.onInit(this);

            ads = AdapterHolder.getInstance().createAdDisplayer(isBanner, this);
        }
    }

    @Override
    public void resume() {

        if (ads != null) {
            ads.onResume();
        }

        if (!permissionsRequested) {
            permissionsRequested = true;
            ArrayList<String> permissions = new ArrayList<>();
            if (cameraRequired && !PermissionHandler.hasCameraPermission(this)) {
                // With the base defaults (false and DISABLED) neither condition holds, so no
                // permission is requested unless a subclass overrides them.
                boolean neededForBackground = isTransparentBackgroundDefault() && CameraSupport.hasCamera();
                boolean neededForFlash = getDefaultFlashMode() == FlashMode.FLASH
                        && ActivityTracker.getFlashManager(this).isFlashSupported();
                if (neededForBackground || neededForFlash) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            }

            if (!permissions.isEmpty()) {
                PermissionHandler.request(this, new CameraPermissionCallback(this), (int) Math.random(), permissions);
            }
        }

        if (cameraRequired) {
            boolean cameraUsable = CameraSupport.isCameraUsable(this);

            // With no usable camera the transparent background is switched off and written
            // synchronously.
            if (!cameraUsable) prefs.edit().putBoolean("background.transparent", false).commit();

            FlashManager flashManager = ActivityTracker.getFlashManager(this);

            // Runs on every resume, so a stored flash mode is overwritten whenever flash is
            // missing or permission is absent.
            if (!flashManager.isFlashSupported()) {
                FlashPreferences.setFlashMode(prefs, FlashMode.NOT_SUPPORTED);
            } else if (!PermissionHandler.hasCameraPermission(this)) {
                FlashPreferences.setFlashMode(prefs, FlashMode.NOT_AUTHORIZED);
            }

            if (cameraUsable) {
                boolean backgroundTransparent = prefs.getBoolean("background.transparent", isTransparentBackgroundDefault());
                FlashMode flashMode = FlashPreferences.getFlashMode(prefs, getDefaultFlashMode());
                boolean flashOn = flashMode == FlashMode.FLASH;
                boolean torche = flashMode == FlashMode.TORCHE;
                // Example: background off and mode TORCHE gives true, so the camera is switched
                // on.
                boolean cameraActive = backgroundTransparent || flashOn || torche;

                // cameraController must already be set by the subclass here, or this call fails
                // with a NullPointerException.
                cameraController.setActive(cameraActive);

                // Gives the flash manager the same controller whose camera pause releases.
                flashManager.cameraController = cameraController;
            }
        }
    }

    /**
     * Subclasses override this and getDefaultFlashMode to state what they need from the camera.
     */
    public boolean isTransparentBackgroundDefault() {
        return false;
    }

    public FlashMode getDefaultFlashMode() {
        return FlashMode.DISABLED;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void pause() {
        if (ads != null) {
            ads.onPause();
        }

        if (cameraController != null) {
            Camera camera = cameraController.camera;
            if (camera != null) {
                // The preview callback is cleared before stopping and releasing, and the field is
                // nulled so a later pause does not release the same camera again.
                camera.setPreviewCallback(null);
                cameraController.camera.stopPreview();
                cameraController.camera.release();
                cameraController.camera = null;
            }

            OrientationEventListener orientationListener = cameraController.orientationListener;
            if (orientationListener != null) {
                orientationListener.disable();
            }

            ActivityTracker.getFlashManager(this);
        }
    }

    /**
     * Opens the preferences screen; the prefs icon calls it.
     */
    public void openPreferences() {
    }

    public void onSettingsChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The presenter is always told; the ad displayer and adapter holder only when ads exist.
        presenter.onConfigurationChanged();

        if (ads != null) {
            ads.onConfigurationChanged(newConfig);

            LoadCallbacks adapterHolder = AdapterHolder.getInstance();
            adapterHolder.onConfigurationChanged();
        }
    }

    @Override
    public boolean isInfosAppsActivity() {
        // True only for subclasses of InfosAppsActivity.
        return this instanceof InfosAppsActivity;
    }

    @Override
    public final void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The presenter's destroy hook is skipped when the presenter is already destroyed or is
        // keeping its ad view.
        if (!presenter.destroyed && !presenter.keepAdView) {
            presenter.hooks.destroy();
        }
    }

    @Override
    public final void onStart() {
        // Analytics is notified before the framework's onStart runs.
        Analytics.instance.onStart();

        super.onStart();
    }

    @Override
    public void destroy() {
        if (ads != null) {
            ads.destroy();
            ads = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is removed unless the tracker reports an exit transition for this
        // activity.
        if (!ActivityTracker.hasExitTransition(this)) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        // Final, so every activity started from any subclass opens without a transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * While the menu key is held, three volume-down presses followed by three
     * volume-up presses toggle the debug mode that DebugHelper reports.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventKeyCode = event.getKeyCode();

        if (eventKeyCode == KeyEvent.KEYCODE_MENU) {
            // State changes only when the menu key goes from up to down, so key repeats while it
            // is held do not reset the count.
            boolean newValue = event.getAction() == KeyEvent.ACTION_DOWN;
            if (menuKeyDown != newValue) {
                if ((menuKeyDown = newValue)) {
                    volumeDownCount = 0;
                }
            }
        }

        // Trace: menu down sets the down count to 0; the third volume-down press makes it 3 and
        // resets the up count; the third volume-up press then makes the up count 3 and flips the
        // flag.
        if (menuKeyDown) {
            if (eventKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN && ++volumeDownCount == 3) {
                volumeUpCount = 0;
            }

            if (volumeDownCount == 3) {
                if (eventKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    volumeUpCount++;
                }

                if (volumeUpCount == 3) {
                    DebugHelper.debugEnabled = !DebugHelper.isDebug();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing the menu key ends the sequence.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            menuKeyDown = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results go to PermissionHandler, which matches them to the callback
        // passed with the request.
        PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
