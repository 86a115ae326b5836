package com.dorlavia.stungun;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.dorlavia.android.util.app.ActivityHelper;
import com.dorlavia.android.util.sound.ihm.VolumePreference;
import com.dorlavia.android.util.widget.preference.ColorPickerPreference;
import com.dorlavia.android.util.widget.preference.OrientationPreference;
import com.dorlavia.android.util.widget.preference.PPreferenceActivity;
import com.dorlavia.android.util.widget.preference.PreferenceFactory;

import unnamed.Capabilities;
import unnamed.FeatureFlags;
import unnamed.Settings;
import unnamed.SettingsHelper;

public class Preferences extends PPreferenceActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      ActivityHelper.init(this);
      
      super.onCreate(savedInstanceState);
   }
   
   /**
    * Each default here must stay in step with the one the matching preference widget shows.
    */
   public static int getBackgroundColor(SharedPreferences preferences) {
      return preferences.getInt("background.color", Color.WHITE);
   }

   public static boolean isBackgroundTransparent(SharedPreferences preferences) {
      return preferences.getBoolean("background.transparent", true);
   }

   public static boolean isLightEnabled(SharedPreferences preferences) {
      return preferences.getBoolean("light", true);
   }

   public static boolean isVibratorEnabled(SharedPreferences preferences) {
      return preferences.getBoolean("vibrator", true);
   }

   public static String getSkin(SharedPreferences preferences) {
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

   @Override
   public final boolean isFullScreen() {
      return true;
   }

   @Override
   protected final void buildPreferences() {
      PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
      setPreferenceScreen(preferenceScreen);

      preferenceScreen.addPreference(PreferenceFactory.createCheckBox(this, "vibrator"));

      Settings settings = StunGunApplication.getSettings(this);
      boolean isDebugFeature = FeatureFlags.getInstance().isEnabled("debug");
      // The light toggle is shown only on devices whose settings report a light, unless the debug
      // flag is on.
      if (isDebugFeature || settings.hasLight()) {
         final CheckBoxPreference flashLightPreference = PreferenceFactory.createCheckBox(this, "light");
         preferenceScreen.addPreference(flashLightPreference);

         if (isDebugFeature) {
            // The implementation names serve as both the labels and the stored values.
            final ListPreference lightPopupListPreference = PreferenceFactory.createListWithEntries(this, "light.impl",
                  settings.getImplementation(),
                  SettingsHelper.getImplementations(), SettingsHelper.getImplementations());
            lightPopupListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
               @Override
               public final boolean onPreferenceChange(Preference aPreference, Object newValue) {
                  ListPreference aListPreference = (ListPreference) aPreference;
                  int newIndex = aListPreference.findIndexOfValue((String) newValue);
                  aListPreference.setSummary(aListPreference.getEntries()[newIndex]);
                  // Picking another implementation builds new settings and installs them.
                  // setSettings stops the previous instance.
                  Settings newSettings = SettingsHelper.createSettings(Preferences.this, (String) newValue);
                  StunGunApplication.setSettings(Preferences.this, newSettings);
                  return true;
               }
            });
            preferenceScreen.addPreference(lightPopupListPreference);
            lightPopupListPreference.setValue(settings.getImplementation());
            // The implementation list is usable only while the light toggle is checked.
            lightPopupListPreference.setEnabled(flashLightPreference.isChecked());

            flashLightPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
               @Override
               public final boolean onPreferenceChange(Preference aPreference, Object newValue) {
                  lightPopupListPreference.setEnabled(newValue instanceof Boolean && (Boolean) newValue);
                  return true;
               }
            });
         }
      }

      // The first value repeats the default that getSound returns.
      preferenceScreen.addPreference(PreferenceFactory.createList(this, "sound",
            "sound.2",
            "sound.1",
            "sound.2",
            "sound.3",
            "sound.4"));

      // The first value repeats the default that getSkin returns.
      preferenceScreen.addPreference(PreferenceFactory.createList(this, "skin",
            "skin.4",
            "skin.1",
            "skin.2",
            "skin.3",
            "skin.4"));

      PreferenceCategory display = createDisplayCategory();
      final ColorPickerPreference backgroundPref = new ColorPickerPreference(this, "background.color");
      // The transparency option exists only where sparkle is supported. Elsewhere the background
      // color picker is always enabled.
      if (Capabilities.supportsSparkle(this)) {
         final CheckBoxPreference transparent = PreferenceFactory.createDisplayCheckBox(this, "background.transparent");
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
         backgroundPref.setEnabled(!transparent.isChecked());
      }
      display.addPreference(backgroundPref);
      display.addPreference(new ColorPickerPreference(this, "sparkle.color"));
      display.addPreference(new ColorPickerPreference(this, "skin.color"));

      PreferenceCategory controls = createGeneralCategory();
      controls.addPreference(new OrientationPreference(this, defaultOrientation));
      controls.addPreference(new VolumePreference(this));

      addCommonPreferences();
   }
}
