/*
 * Tests for the settings screen: its items in order, choices that take effect when the main screen
 * returns, items that open the store or a dialog, the colour picker, the link between the
 * transparent background and the background colour, a refused flash permission, and the
 * orientation and volume items. Each test starts with a fresh device that has a camera. The
 * helpers read the screen's root adapter, which flattens nested groups into display order. They
 * click an item at its adapter position and set a list value through its change listener, as a
 * real choice would.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.stungun.free.MainActivity;
import com.dorlavia.stungun.free.Preferences;
import com.dorlavia.stungun.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void setUp() {
        freshDevice(true);
    }

    private static List<String> titles(Preferences preferences) {
        List<String> titles = new ArrayList<>();
        PreferenceScreen screen = preferences.getPreferenceScreen();
        // The root adapter is used instead of the screen's direct children, so items inside groups
        // are listed too, in the order they are shown.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            titles.add(String.valueOf(((Preference) screen.getRootAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    private static void click(Preferences preferences, Preference preference) {
        PreferenceScreen screen = preferences.getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == preference) {
                // onItemClick at the item's adapter position is the path a real tap takes, so the
                // item's click handling and any intent it starts all run. The idle lets posted
                // work finish.
                screen.onItemClick(preferences.getListView(), null, i, 0);
                idle(10);
                return;
            }
        }
        throw new AssertionError("not listed: " + preference.getTitle());
    }

    private static void choose(ListPreference list, String value) {
        // The listener is called first, and the value is stored only if the listener accepts it,
        // just as the framework does for a user's choice.
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
            list.setValue(value);
        }
    }

    /**
     * Depth-first search of the view tree. It returns the first SeekBar found, or null if there is
     * none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void prefsIconOpensTheItemsAndTheMainScreenUsesTheChoicesOnReturn() {
        grantCamera();
        ActivityController<MainActivity> main = startMain();
        // Child 1 of the gun's parent holds the settings icon, and that child's first child is
        // what gets clicked.
        View prefsIcon = ((android.view.ViewGroup) main.get().stunGunView.getParent()).getChildAt(1);
        ((android.view.ViewGroup) prefsIcon).getChildAt(0).performClick();
        // Main is paused before the settings activity is built and stopped after, following the
        // lifecycle order of a real switch between screens.
        main.pause();
        ActivityController<Preferences> controller = follow(Preferences.class);
        Preferences preferences = controller.get();
        main.stop();

        assertEquals(Arrays.asList("Vibration", "Flash", "Sound", "Stun gun", "Display", "Camera background",
                "Background color", "Sparkle color", "Stun gun color", "General", "Natural orientation", "Volume",
                "Get the version without ads", "Privacy choices", "About"), titles(preferences));

        choose((ListPreference) preferences.findPreference("skin"), "skin.2");
        choose((ListPreference) preferences.findPreference("sound"), "sound.3");
        // Choosing skin.2 must also update the summary to that entry's label.
        assertEquals("Stun gun 2", String.valueOf(preferences.findPreference("skin").getSummary()));
        preferences.finish();
        controller.pause().stop().destroy();
        // Main is restarted and resumed, and its decor view is told it is visible, before the
        // checks. Then the gun must use skin.2, and a touch inside the skin 2 box must play the
        // sound for sound.3, stungun2.
        main.restart().resume();
        main.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        StunGunView gun = main.get().stunGunView;
        assertEquals("skin.2", gun.skinName);
        touchSkin(gun, MotionEvent.ACTION_DOWN, StunGunView.SKIN2_BOUNDS.centerX(), StunGunView.SKIN2_BOUNDS.centerY());
        assertTrue(shadowOf(gun.sounds.soundPool).wasResourcePlayed(R.raw.stungun2));
    }

    @Test
    public void itemsThatOpenSomethingElse() {
        Preferences preferences = start(Preferences.class).get();
        // These positions count from the end of the top-level items. The third from last opens the
        // store page and the last opens the About dialog, so adding top-level items changes which
        // one is clicked.
        click(preferences, preferences.getPreferenceScreen().getPreference(preferences.getPreferenceScreen().getPreferenceCount() - 3));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dorlavia.stungun", market.getDataString());

        click(preferences, preferences.getPreferenceScreen().getPreference(preferences.getPreferenceScreen().getPreferenceCount() - 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("About", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // The new status is written before the new settings screen starts, so that screen reads
        // it; with status 1 the privacy item is left out.
        consent(1);
        assertFalse(titles(start(Preferences.class).get()).contains("Privacy choices"));
    }

    @Test
    public void colourPickerStoresThePickedColour() {
        Preferences preferences = start(Preferences.class).get();
        ColorPickerPreference sparkle = (ColorPickerPreference) preferences.findPreference("sparkle.color");
        click(preferences, sparkle);
        ColorPickerView picker = sparkle.pickerView;
        // The picker is drawn once onto an offscreen bitmap before it is touched. The plain picker
        // below checks that a touch works without this step.
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        float centreX = picker.originX + picker.offsetX;
        float centreY = picker.originY + picker.offsetY;
        // The touch lands half a radius to the right of the centre. The assertions expect hue 0
        // and saturation 0.5 from it: angle zero, halfway out.
        touch(picker, MotionEvent.ACTION_DOWN, centreX + picker.radius / 2, centreY);
        touch(picker, MotionEvent.ACTION_UP, centreX + picker.radius / 2, centreY);
        ((AlertDialog) sparkle.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        float[] hsv = new float[3];
        Color.colorToHSV(prefs().getInt("sparkle.color", Color.WHITE), hsv);
        assertEquals(0f, hsv[0], 0.01f);
        assertEquals(0.5f, hsv[1], 0.01f);

        // The plain picker takes the same touch without a draw first.
        ColorPickerView plain = new ColorPickerView(preferences, new ColorPickerController(sparkle, false), Color.WHITE, Color.WHITE, Color.BLACK, 1f);
        // The plain picker is laid out at the same size as the dialog's picker. The touch must
        // still give saturation 0.5.
        plain.layout(0, 0, picker.getWidth(), picker.getHeight());
        touch(plain, MotionEvent.ACTION_DOWN, plain.originX + plain.offsetX + plain.radius / 2, plain.originY + plain.offsetY);
        Color.colorToHSV(plain.currentColor, hsv);
        assertEquals(0.5f, hsv[1], 0.01f);
    }

    @Test
    public void transparentBackgroundDisablesTheBackgroundColour() {
        Preferences preferences = start(Preferences.class).get();
        Preference transparent = preferences.findPreference("background.transparent");
        Preference background = preferences.findPreference("background.color");
        // At first the background colour is disabled. The click turns transparent to false and
        // must enable the colour item.
        assertFalse(background.isEnabled());
        click(preferences, transparent);
        assertFalse(prefs().getBoolean("background.transparent", true));
        assertTrue(background.isEnabled());
    }

    @Test
    public void flashSwitchAsksForTheCameraAndARefusalLeavesItOff() {
        Preferences preferences = start(Preferences.class).get();
        FlashSwitchPreference flash = null;
        for (int i = 0; i < preferences.getPreferenceScreen().getPreferenceCount(); i++) {
            if (preferences.getPreferenceScreen().getPreference(i) instanceof FlashSwitchPreference) {
                flash = (FlashSwitchPreference) preferences.getPreferenceScreen().getPreference(i);
            }
        }
        // The switch is unchecked first, so the click turns it on. The camera permission is not
        // granted here, which makes the rationale dialog appear. Declining it must leave the
        // switch off and store NOT_AUTHORIZED; FLASH is only the default passed to getFlashMode.
        flash.setChecked(false);
        click(preferences, flash);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", shadowOf(rationale).getTitle().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(flash.isChecked());
        assertEquals(FlashMode.NOT_AUTHORIZED, FlashPreferences.getFlashMode(prefs(), FlashMode.FLASH));
    }

    @Test
    public void orientationAndVolumeTakeEffect() {
        Preferences preferences = start(Preferences.class).get();
        click(preferences, preferences.findPreference("orientation.native"));
        // Clicking natural orientation must request sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, preferences.getRequestedOrientation());

        VolumePreference volume = null;
        PreferenceScreen screen = preferences.getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            // The root adapter is searched because the volume item may sit inside a group; if
            // there are several matches, the last one wins.
            if (screen.getRootAdapter().getItem(i) instanceof VolumePreference) {
                volume = (VolumePreference) screen.getRootAdapter().getItem(i);
            }
        }
        click(preferences, volume);
        SeekBar bar = seekBar(volume.getDialog().getWindow().getDecorView());
        // The touch lands at the right end of the track (width minus right padding). The music
        // stream must then be at its maximum, and the shown text must match the item's value.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - bar.getPaddingRight(), bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - bar.getPaddingRight(), bar.getHeight() / 2f);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(volume.value), String.valueOf(volume.valueText.getText()));
    }
}
