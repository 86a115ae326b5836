/*
 * Shows the back camera's live picture in a SurfaceView. The preview needs both an open camera
 * (setActive) and an existing surface (surfaceCreated); whichever happens second calls
 * startPreview and gets through. An orientation listener keeps the preview upright as the device
 * turns.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The back camera's preview, shown behind the gun; its camera also carries the flash.
 */
public final class CameraController extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = ActivityTracker.getTag(CameraController.class);

    public final Activity activity;
    public final SharedPreferences preferences;
    public Camera camera;
    public OrientationEventListener orientationListener;
    public boolean surfaceReady;

    public CameraController(Activity activity, SharedPreferences preferences) {
        super(activity);
        this.activity = activity;
        this.preferences = preferences;
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera and starts its preview. FlashActivity releases it on every pause, so an
     * inactive controller has nothing open.
     */
    public void setActive(boolean active) {
        // Without the CAMERA permission the camera can't be opened.
        if (active && camera == null && PermissionHandler.hasCameraPermission(activity)) {
            try {
                // Throws RuntimeException when the camera is busy or can't be reached. camera then
                // stays null, so a later call can try again.
                camera = Camera.open();
            } catch (RuntimeException e) {
                ActivityTracker.logError(TAG, e);
                return;
            }
            // Built once and reused, so repeated activations enable the same listener instead of
            // stacking new ones.
            if (orientationListener == null) {
                orientationListener = new OrientationEventListener(activity) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        updateOrientation();
                    }
                };
            }
            orientationListener.enable();
            // Sets the orientation now, since the listener only reports later movement.
            updateOrientation();
            startPreview();
        }
    }

    public void updateOrientation() {
        if (camera != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                    : rotation == Surface.ROTATION_270 ? 270 : 0;
            // Worked values: display rotation 0 gives 90, 90 gives 0, 180 gives 270 and 270 gives
            // 180. The formula takes the sensor as mounted at 90 degrees.
            camera.setDisplayOrientation((90 - degrees + 360) % 360);
        }
    }

    /**
     * Starts the preview at the largest size no wider than the view, once the surface exists.
     */
    public void startPreview() {
        // If either piece is missing there is nothing to show into yet; the other path will call
        // this again later.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                // CameraSizeComparator sets the order. The loop keeps the last size in that order
                // whose width fits, or sizes.get(0) if none fits.
                Collections.sort(sizes, new CameraSizeComparator());
                Camera.Size chosen = sizes.get(0);
                for (Camera.Size size : sizes) {
                    // Compares against the view's longer side, so the choice is the same in
                    // portrait and landscape. Before layout both sides are 0, and sizes.get(0) is
                    // kept.
                    if (size.width <= Math.max(getWidth(), getHeight())) {
                        chosen = size;
                    }
                }
                parameters.setPreviewSize(chosen.width, chosen.height);
                camera.setParameters(parameters);
            }
            // The surface must be attached before startPreview, or no frames reach the view.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ActivityTracker.logError(TAG, e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared: the camera stays open, and the next surfaceCreated restarts
        // the preview on it.
        surfaceReady = false;
    }
}
