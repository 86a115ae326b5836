/*
 * Tests for the main stun-gun screen: what pressing and releasing does (sound, vibration, torch
 * flicker, spark frame, bitmap), the hit box of each skin, the vibration and flash settings, the
 * camera permission, releasing the preview on pause, colours on a device without a camera, and a
 * key sequence that toggles debug mode. A SoundPool shadow records pause calls so that a release
 * can be checked. setUp resets the device and that record before each test.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.stungun.free.MainActivity;
import com.dorlavia.stungun.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StunGunTest.PausingSoundPool.class)
public class StunGunTest {

    /** Records the streams the app pauses. */
    @Implements(SoundPool.class)
    public static class PausingSoundPool extends ShadowSoundPool {
        /**
         * The list is static and is shared by every shadow instance, so setUp clears it between
         * tests.
         */
        static final List<Integer> paused = new ArrayList<>();

        @Implementation
        protected void pause(int streamId) {
            // The @Config on the test class installs this shadow, and it records each stream id
            // the app pauses.
            paused.add(streamId);
        }
    }

    @Before
    public void setUp() {
        freshDevice(true);
        PausingSoundPool.paused.clear();
    }

    private static String torch(MainActivity main) {
        // This reads the live camera's flash mode, so the camera must be open, which means the
        // permission was granted.
        Camera camera = main.cameraController.camera;
        return camera.getParameters().getFlashMode();
    }

    private static ShadowVibrator vibrator() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static boolean played(StunGunView view, int sound) {
        return shadowOf(view.sounds.soundPool).wasResourcePlayed(sound);
    }

    @Test
    public void pressInsidePlaysVibratesAndFlickersUntilRelease() {
        grantCamera();
        MainActivity main = startMain().get();
        StunGunView gun = main.stunGunView;
        Rect box = StunGunView.SKIN4_BOUNDS;

        // The torch flickers: it is on after 10 ms, off after 20 ms more (30 in all), and back on
        // after 30 ms more (60 in all). The vibration lasts 50 ms.
        touchSkin(gun, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        idle(10);
        assertTrue(played(gun, R.raw.stungun1));
        assertTrue(vibrator().isVibrating());
        assertEquals(50, vibrator().getMilliseconds());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(main));
        assertNotNull(gun.sparkFrame);
        assertTrue(gun.currentBitmap == gun.stunOnBitmap);
        idle(20);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(main));
        idle(30);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(main));

        touchSkin(gun, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        // On release, exactly one stream is paused, the vibration is cancelled, the torch is off,
        // the spark frame is cleared and the off bitmap is shown. The idle of 200 ms then checks
        // that no pending flicker turns the torch back on.
        assertEquals(1, PausingSoundPool.paused.size());
        assertTrue(vibrator().isCancelled());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(main));
        assertNull(gun.sparkFrame);
        assertTrue(gun.currentBitmap == gun.stunOffBitmap);
        idle(200);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(main));
    }

    @Test
    public void eachSkinAnswersInsideItsHitBoxOnly() {
        String[] skins = {"skin.1", "skin.2", "skin.3", "skin.4"};
        Rect[] boxes = {StunGunView.DEFAULT_BOUNDS, StunGunView.SKIN2_BOUNDS, StunGunView.SKIN3_BOUNDS, StunGunView.SKIN4_BOUNDS};
        String[] sounds = {"sound.1", "sound.2", "sound.3", "sound.4"};
        int[] raw = {R.raw.stungun, R.raw.stungun1, R.raw.stungun2, R.raw.stungun3};
        // Each skin is paired with the sound at the same index. A touch 10 px up and left of the
        // box's top-left corner must play nothing, and a touch 2 px inside its bottom-left corner
        // must play the sound. Each activity is destroyed before the next one starts.
        for (int i = 0; i < skins.length; i++) {
            prefs().edit().putString("skin", skins[i]).putString("sound", sounds[i]).commit();
            ActivityController<MainActivity> controller = startMain();
            StunGunView gun = controller.get().stunGunView;
            Rect box = boxes[i];

            touchSkin(gun, MotionEvent.ACTION_DOWN, box.left - 10, box.top - 10);
            touchSkin(gun, MotionEvent.ACTION_UP, box.left - 10, box.top - 10);
            assertFalse(skins[i], played(gun, raw[i]));

            touchSkin(gun, MotionEvent.ACTION_DOWN, box.left + 2, box.bottom - 2);
            assertTrue(skins[i], played(gun, raw[i]));
            touchSkin(gun, MotionEvent.ACTION_UP, box.left + 2, box.bottom - 2);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void vibratorOffStillPlaysWithoutVibrating() {
        prefs().edit().putBoolean("vibrator", false).commit();
        StunGunView gun = startMain().get().stunGunView;
        Rect box = StunGunView.SKIN4_BOUNDS;
        touchSkin(gun, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        // With vibration off, the press must still play the sound.
        idle(100);
        assertTrue(played(gun, R.raw.stungun1));
        assertFalse(vibrator().isVibrating());
    }

    @Test
    public void torchStaysOffUnlessTheFlashModeIsFlash() {
        grantCamera();
        // The flash mode is set before the activity starts, so the activity reads DISABLED and the
        // torch never reaches TORCH.
        FlashPreferences.setFlashMode(prefs(), FlashMode.DISABLED);
        MainActivity main = startMain().get();
        Rect box = StunGunView.SKIN4_BOUNDS;
        touchSkin(main.stunGunView, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        idle(10);
        assertTrue(played(main.stunGunView, R.raw.stungun1));
        assertFalse(Camera.Parameters.FLASH_MODE_TORCH.equals(torch(main)));
    }

    @Test
    public void cameraPermissionAskedAtFirstResumeAndRefusalStoresNotAuthorized() {
        // The camera is not granted, so the first resume shows the rationale and opens no camera.
        // Its positive button requests CAMERA. The refusal is then delivered by calling
        // onRequestPermissionsResult directly with -1, PERMISSION_DENIED, and NOT_AUTHORIZED must
        // be stored.
        MainActivity main = startMain().get();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertNull(main.cameraController.camera);

        ((android.app.AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(FlashMode.NOT_AUTHORIZED, FlashPreferences.getFlashMode(prefs(), FlashMode.FLASH));
    }

    @Test
    public void cameraPreviewBehindTheGunIsReleasedOnPause() {
        grantCamera();
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // With the permission granted, the preview is the root frame's first child, behind the
        // gun, and the gun's background is transparent. A pause must release the camera and clear
        // the field.
        assertTrue(main.rootFrame.getChildAt(0) == main.cameraController);
        assertNotNull(main.cameraController.camera);
        assertTrue(main.stunGunView.backgroundTransparent);
        Camera camera = main.cameraController.camera;
        controller.pause();
        assertNull(main.cameraController.camera);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutCameraTheTransparentBackgroundIsTurnedOffAndColoursApply() {
        // This replaces setUp's device with one that has no camera. The colours are stored before
        // start. Transparent must be forced off, no camera controller is created, and the three
        // colours are applied.
        freshDevice(false);
        prefs().edit().putInt("background.color", Color.BLUE).putInt("sparkle.color", Color.RED).putInt("skin.color", Color.GREEN).commit();
        MainActivity main = startMain().get();
        assertFalse(prefs().getBoolean("background.transparent", true));
        assertNull(main.cameraController);
        assertEquals(Color.BLUE, ((ColorDrawable) main.centerLayout.getBackground()).getColor());
        assertNotNull(main.stunGunView.sparkTint);
        assertNotNull(main.stunGunView.stunTint);
        assertFalse(main.stunGunView.backgroundTransparent);
    }

    /**
     * Every key gets a down and an up except MENU, which gets only a down, so it counts as held
     * during the keys that follow.
     */
    private static void keys(Activity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (code != KeyEvent.KEYCODE_MENU) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
        }
    }

    @Test
    public void menuHeldWithThreeVolumeDownsThenThreeVolumeUpsTogglesDebugMode() {
        int down = KeyEvent.KEYCODE_VOLUME_DOWN;
        int up = KeyEvent.KEYCODE_VOLUME_UP;
        MainActivity main = startMain().get();
        assertFalse(DebugHelper.isDebug());
        // Without the menu key, or with only two volume-down presses, debug mode does not change.
        // Each full sequence is sent to a newly started activity. The first full sequence turns
        // debug on and the second turns it off, and DebugHelper's state outlives each activity.
        keys(main, down, down, down, up, up, up);
        assertFalse("without the menu key", DebugHelper.isDebug());
        keys(main, KeyEvent.KEYCODE_MENU, down, down, up, up, up);
        assertFalse("two volume-down presses", DebugHelper.isDebug());

        keys(startMain().get(), KeyEvent.KEYCODE_MENU, down, down, down, up, up, up);
        assertTrue(DebugHelper.isDebug());
        keys(startMain().get(), KeyEvent.KEYCODE_MENU, down, down, down, up, up, up);
        assertFalse(DebugHelper.isDebug());
    }
}
