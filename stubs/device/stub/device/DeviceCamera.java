/* Part of the device stand-in (see Device): the back camera, which reports its torch and preview. */
package stub.device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    private boolean torch;

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        super.setParameters(parameters);
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        if (on != torch) {
            torch = on;
            Device.event(on ? "torch on" : "torch off");
        }
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        Device.event("camera preview started");
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        // A torch still on at release is reported off first, then the release itself.
        if (torch) {
            torch = false;
            Device.event("torch off");
        }
        Device.event("camera released");
    }
}
