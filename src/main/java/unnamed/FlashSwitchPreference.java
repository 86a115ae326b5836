/*
 * A switch that starts from the stored flash mode and persists nothing itself; with nothing stored
 * it starts on, because FLASH is passed as the default.
 */
package unnamed;

import android.preference.SwitchPreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

/**
 * The flash switch: on while the stored flash mode is FLASH. FlashPreferenceListener stores the
 * mode.
 */
public final class FlashSwitchPreference extends SwitchPreference {

    public FlashSwitchPreference(BaseSettingsActivity activity) {
        super(activity);
        setPersistent(false);
        setTitle(ListPreferences.translate("light"));
        setChecked(FlashPreferences.getFlashMode(activity.preferences, FlashMode.FLASH) == FlashMode.FLASH);
    }
}
