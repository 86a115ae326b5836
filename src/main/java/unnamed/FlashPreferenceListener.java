/*
 * Guards the flash switch in settings. Turning it on without camera permission starts a permission
 * request instead, and the stored flash mode then follows the outcome.
 */
package unnamed;

import android.Manifest;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

import java.util.ArrayList;

public final class FlashPreferenceListener implements
        Preference.OnPreferenceChangeListener {
    public final BaseSettingsActivity settings;
    public final TwoStatePreference flashSwitch;

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // The cast expects the two-state preference to deliver a Boolean value.
        final boolean enabled = (Boolean) newValue;

        // Enabling the flash needs the camera permission first.
        if (enabled && !PermissionHandler.hasCameraPermission(settings)) {
            // Runs later with the result. A grant turns the switch on and stores FLASH, while a
            // denial leaves it off and stores NOT_AUTHORIZED.
            final PendingRequest pendingRequest = new PendingRequest() {
                @Override
                public final void onResult(final String permission, final boolean granted) {
                    if (granted) {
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
            PermissionHandler.request(settings, pendingRequest, (int) Math.random(), list);
            // Returning false rejects the change for now, so the switch stays off until the
            // permission result arrives.
            return false;
        }

        // Reached when disabling, or when enabling with permission already held. The change is
        // accepted and stored as FLASH or DISABLED.
        FlashPreferences.setFlashMode(settings.preferences, enabled ? FlashMode.FLASH : FlashMode.DISABLED);

        return true;
    }

    public FlashPreferenceListener(final BaseSettingsActivity settings, final FlashSwitchPreference flashSwitchPreference) {
        this.settings = settings;
        this.flashSwitch = flashSwitchPreference;
    }
}
