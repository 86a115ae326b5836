/*
 * Turns the torch on or off by rewriting the flash mode in the parameters of the Camera held by
 * cameraController. It also reports whether the device has a flash, as given at construction.
 */
package unnamed;

import android.hardware.Camera;

/**
 * The device's camera flash, switched through the camera that the current screen holds.
 */
public final class FlashManager implements FlashController {
    public final boolean flashSupported;
    /**
     * Set from outside; while it is null or holds no camera, setTorch does nothing.
     */
    public CameraController cameraController;

    public FlashManager(boolean flashSupported) {
        this.flashSupported = flashSupported;
    }

    public boolean isFlashSupported() {
        return flashSupported;
    }

    /**
     * Does nothing while no camera is open.
     */
    @Override
    public void setTorch(boolean on) {
        Camera camera = cameraController == null ? null : cameraController.camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            // getParameters hands out a copy, so the new mode takes effect only once written back
            // here.
            camera.setParameters(parameters);
        }
    }
}
