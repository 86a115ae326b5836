/*
 * Reads and writes the flash mode as its enum name under one SharedPreferences key, falling back
 * to the caller's default when nothing is stored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dorlavia.android.util.camera.flash.FlashMode;

/**
 * The stored flash mode.
 */
public final class FlashPreferences {
    public static final String KEY = "flash.mode";

    public static FlashMode getFlashMode(SharedPreferences preferences, FlashMode defaultMode) {
        String name = preferences.getString(KEY, null);
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException.
        return name == null ? defaultMode : FlashMode.valueOf(name);
    }

    public static void setFlashMode(SharedPreferences preferences, FlashMode mode) {
        preferences.edit().putString(KEY, mode.name()).commit();
    }
}
