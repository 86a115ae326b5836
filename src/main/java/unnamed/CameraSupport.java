/*
 * True only when the device counts at least one camera and the package manager lists a camera
 * feature; both checks must pass.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Whether the device has a camera the app can show behind the gun.
 */
public final class CameraSupport {

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    public static boolean isCameraUsable(Context context) {
        // hasCamera runs first, so the package manager is asked only once a camera has been
        // counted.
        return hasCamera() && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
