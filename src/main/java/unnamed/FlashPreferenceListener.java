package unnamed;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

import java.util.ArrayList;

public final class FlashPreferenceListener implements
        Preference.OnPreferenceChangeListener {
    public final BaseSettingsActivity settings;
    public final TwoStatePreference flashSwitch;

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        // Assumes the new value is a Boolean. A null value throws when unboxed below.
        final Boolean b = (Boolean) o;
        final BaseSettingsActivity settings = this.settings;

        // Enabling the flash needs the camera permission first.
        if (b && !PermissionHandler.hasCameraPermission(settings)) {
            final PendingRequest pendingRequest = new PendingRequest() {
                @Override
                public final void onResult(final String s, final boolean b) {
                    if (b) {
                        FlashPreferenceListener.this.flashSwitch.setChecked(true);
                        FlashPreferences.setFlashMode(FlashPreferenceListener.this.settings.preferences,
                                FlashMode.FLASH);
                    } else {
                        FlashPreferences.setFlashMode(FlashPreferenceListener.this.settings.preferences,
                                FlashMode.NOT_AUTHORIZED);
                    }
                }
            };
            final ArrayList<String> list = new ArrayList<>();
            list.add(Manifest.permission.CAMERA);
            // Math.random() is below 1, so the request code passed is always 0.
            PermissionHandler.request(settings, pendingRequest, (int) Math.random(), list);
            return false;
        }

        final boolean cameraActivation = b;

        final SharedPreferences preferences;
        final FlashMode mode;
        if (cameraActivation) {
            preferences = settings.preferences;
            mode = FlashMode.FLASH;
        } else {
            preferences = settings.preferences;
            mode = FlashMode.DISABLED;
        }
        // The mode is saved before true is returned, so the stored mode matches the accepted
        // switch state.
        FlashPreferences.setFlashMode(preferences, mode);

        return true;
    }

    public FlashPreferenceListener(final BaseSettingsActivity assistedSettingsActivity, final FlashSwitchPreference flashSwitchPreference) {
        super();
        this.settings = assistedSettingsActivity;
        this.flashSwitch = flashSwitchPreference;
    }
}
