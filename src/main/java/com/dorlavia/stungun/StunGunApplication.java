/*
 * Holds one Settings instance per application, created lazily under a lock on first access, and
 * exposes it through static methods that reach the application object from any Context.
 */
package com.dorlavia.stungun;

import android.content.Context;

import com.dorlavia.android.util.app.PApplication;

import unnamed.Settings;
import unnamed.SettingsHelper;

public class StunGunApplication extends PApplication {

   private Settings settings;

   private synchronized Settings getSettings() {
      if (settings == null) {
         settings = SettingsHelper.getSettings(this);
      }
      return settings;
   }

   public static Settings getSettings(Context context) {
      StunGunApplication app = (StunGunApplication) context.getApplicationContext();
      return app.getSettings();
   }

   /**
    * Stops the old instance before replacing it; passing null makes the next getSettings create a
    * fresh one.
    */
   public static void setSettings(Context context, Settings newSettings) {
      StunGunApplication app = (StunGunApplication) context.getApplicationContext();
      if (app.settings != null) {
         app.settings.stop();
      }
      app.settings = newSettings;
   }

}
