/*
 * Builds the settings screen in code, and gives the main screen static readers of the same keys
 * with the defaults they fall back to. initPreferences puts the vibrator, flash, sound and skin
 * items straight on the screen. It then adds a display category of colours and a general category
 * of orientation and volume. The background transparency box and the background colour picker are
 * linked so that only one of them is in effect at a time.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

/**
 * The app's preferences screen: its items, and the defaults the main screen reads.
 */
public class BasePreferences extends BaseSettingsActivity {

   public static int state;

   /**
    * Each default here must stay in step with the one the matching preference widget shows.
    */
   public static int getBackgroundColor(SharedPreferences preferences) {
      // Returns Color.WHITE until the user picks a colour, which ColorPickerPreference stores as
      // an int under the same key.
      return preferences.getInt("background.color", Color.WHITE);
   }

   public static boolean isBackgroundTransparent(SharedPreferences preferences) {
      // True by default, so on a first start the background colour picker comes up disabled
      // wherever the transparency box is shown.
      return preferences.getBoolean("background.transparent", true);
   }

   public static boolean isLightEnabled(SharedPreferences preferences) {
      return preferences.getBoolean("light", true);
   }

   public static boolean isVibratorEnabled(SharedPreferences preferences) {
      return preferences.getBoolean("vibrator", true);
   }

   public static String getSkin(SharedPreferences preferences) {
      // The stored string is normally one of the skin list's values built in initPreferences,
      // "skin.1" to "skin.4".
      return preferences.getString("skin", "skin.4");
   }

   public static String getSound(SharedPreferences preferences) {
      return preferences.getString("sound", "sound.2");
   }

   public static int getSparkleColor(SharedPreferences preferences) {
      return preferences.getInt("sparkle.color", Color.WHITE);
   }

   public static int getSkinColor(SharedPreferences preferences) {
      return preferences.getInt("skin.color", Color.WHITE);
   }

   public final boolean isFullScreen() {
      return true;
   }

   @Override
   public void initPreferences() {
      // The screen must be set here before createCategory runs, because that method adds each
      // category to getPreferenceScreen().
      PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
      setPreferenceScreen(preferenceScreen);

      preferenceScreen.addPreference(ListPreferences.createCheckBox(this, "vibrator"));

      // The flash switch is shown only on devices with a flash.
      if (ActivityTracker.getFlashManager(this).isFlashSupported()) {
         // The listener is given the very switch it listens to.
         final FlashSwitchPreference flashLightPreference = new FlashSwitchPreference(this);
         flashLightPreference.setOnPreferenceChangeListener(new FlashPreferenceListener(this, flashLightPreference));
         preferenceScreen.addPreference(flashLightPreference);

      }

      // The first value repeats the default that getSound returns.
      preferenceScreen.addPreference(ListPreferences.createListPreference(this, "sound",
            "sound.2",
            "sound.1",
            "sound.2",
            "sound.3",
            "sound.4"));

      // The first value repeats the default that getSkin returns.
      preferenceScreen.addPreference(ListPreferences.createListPreference(this, "skin",
            "skin.4",
            "skin.1",
            "skin.2",
            "skin.3",
            "skin.4"));

      // Categories are added after the loose items, so they appear below them on the screen.
      PreferenceCategory display = createDisplayCategory();
      // Created before the transparency box so that the box's listener can enable or disable it.
      final ColorPickerPreference backgroundPref = new ColorPickerPreference(this, "background.color");
      // The transparency option exists only where sparkle is supported. Elsewhere the background
      // color picker is always enabled.
      if (CameraSupport.isCameraUsable(this)) {
         final CheckBoxPreference transparent = ListPreferences.createCheckBox(this, "background.transparent");
         transparent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference changedPreference, Object newValue) {
               // Checking transparency disables the color picker, since a transparent background
               // ignores its color. A value that is not a Boolean leaves the picker enabled.
               backgroundPref.setEnabled(!(newValue instanceof Boolean) || !(Boolean) newValue);
               return true;
            }
         });
         display.addPreference(transparent);
         // Read after the box joins the category, since a preference loads its stored value when
         // it is attached. A stored true therefore leaves the picker disabled until the box is
         // unchecked.
         backgroundPref.setEnabled(!transparent.isChecked());
      }
      display.addPreference(backgroundPref);
      display.addPreference(new ColorPickerPreference(this, "sparkle.color"));
      display.addPreference(new ColorPickerPreference(this, "skin.color"));

      // Created after the display category, so the general items sit below the colours.
      PreferenceCategory controls = createGeneralCategory();
      controls.addPreference(new OrientationPreference(this, preferences));
      controls.addPreference(new VolumePreference(this));
   }

   public final PreferenceCategory createDisplayCategory() {
      return createCategory("display");
   }

   public final PreferenceCategory createGeneralCategory() {
      return createCategory("general");
   }

   /**
    * Adds the category to the screen before returning it, so callers can fill it at once. Each
    * call appends a new category at the end.
    */
   public final PreferenceCategory createCategory(String key) {
      PreferenceCategory category = new StyledPreferenceCategory(this);
      category.setTitle(ListPreferences.translate(key));
      getPreferenceScreen().addPreference(category);
      return category;
   }
}
