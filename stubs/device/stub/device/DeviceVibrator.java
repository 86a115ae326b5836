/* Part of the device stand-in (see Device): the vibrator, which reports each vibration. */
package stub.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemVibrator;

@Implements(className = "android.os.SystemVibrator", isInAndroidSdk = false)
public class DeviceVibrator extends ShadowSystemVibrator {

    /**
     * Shadowed only from SDK 33, so on earlier SDKs vibrations go unreported.
     */
    @Implementation(minSdk = 33)
    @Override
    protected void vibrate(int uid, String opPkg, Object effect, String reason, Object attributes) {
        super.vibrate(uid, opPkg, effect, reason, attributes);
        Device.event("vibration " + getMilliseconds() + " ms");
    }

    @Implementation
    @Override
    protected void cancel() {
        if (isVibrating()) {
            Device.event("vibration stopped");
        }
        super.cancel();
    }
}
