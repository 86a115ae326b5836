/*
 * Stores the flash mode that follows from the camera permission answer: the screen's default mode
 * when granted, NOT_AUTHORIZED when refused. The permission name itself is not looked at.
 */
package unnamed;

import com.dorlavia.android.util.camera.flash.FlashMode;

/**
 * The camera permission asked at the first resume: a refusal stores NOT_AUTHORIZED, a grant the
 * screen's default flash mode.
 */
public final class CameraPermissionCallback implements PendingRequest {
    public final FlashActivity activity;

    public CameraPermissionCallback(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String permission, boolean granted) {
        FlashPreferences.setFlashMode(activity.prefs, granted ? activity.getDefaultFlashMode() : FlashMode.NOT_AUTHORIZED);
    }
}
