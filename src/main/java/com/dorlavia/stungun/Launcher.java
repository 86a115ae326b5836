/*
 * Full-screen activity that stacks the game view under an overlay layout inside a centered
 * background, and on resume adds a sparkle view behind everything when the device supports it.
 * Pause and resume pair up: pause stops the shared settings and releases the sparkle view, resume
 * reattaches it to the settings, picks the background color and starts the settings again.
 */
package com.dorlavia.stungun;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Messages;
import com.dorlavia.android.util.app.ActivityHelper;
import com.dorlavia.android.util.app.PActivity;
import com.dorlavia.android.util.widget.CenterLayout;

import unnamed.BaseSettings;
import unnamed.Capabilities;
import unnamed.SparkleView;

public class Launcher extends PActivity {

   @Override
   public void initContentView() {
      super.initContentView();
      // The centered background holds a frame with the game view below the overlay; rootLayout
      // wraps it so a sparkle view can later be inserted at index 0, behind everything.
      backgroundView = new CenterLayout(this);

      LinearLayout linearLayout = createOverlayLayout();
      linearLayout.setGravity(Gravity.TOP);

      gameView = new GameView(this, preferences, handler);

      FrameLayout frameLayout = new FrameLayout(this);
      frameLayout.addView(gameView);
      frameLayout.addView(linearLayout);

      backgroundView.setCenter(frameLayout);

      rootLayout = new FrameLayout(this);
      rootLayout.addView(backgroundView);
      setContentView(rootLayout);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      
      ActivityHelper.init(this);
      ActivityHelper.initWindow(this);
      
      super.onCreate(savedInstanceState);
   }



   @Override
   public final boolean isFullScreen() {
      return true;
   }

   @Override
   public final void populateMenu(Menu menu) {
      // Item id 100 with the preferences icon is added ahead of the base class's items.
      menu.add(0, 100, 0, Messages.get("preferences")).setIcon(android.R.drawable.ic_menu_preferences);
      super.populateMenu(menu);
   }

   @Override
   protected void openPreferences() {
      startActivity(new Intent(this, Preferences.class));
   }

   @Override
   public final void onActivityStop() {
      super.onActivityStop();
      gameView.release();
   }

   @Override
   public final void onActivityPause() {
      super.onActivityPause();
      gameView.pause();
      StunGunApplication.getSettings(this).stop();
      if (stunGunView != null) {
         stunGunView.release();
      }
   }

   @Override
   public final void onActivityResume() {
      super.onActivityResume();
      BaseSettings settings = StunGunApplication.getSettings(this);
      if (Capabilities.supportsSparkle(this)) {
         // Created once and reused on later resumes; pause only releases it and keeps the
         // reference.
         if (stunGunView == null) {
            stunGunView = new SparkleView(this, preferences);
            rootLayout.addView(stunGunView, 0);
         }
         settings.setSparkleView(stunGunView);
      }

      // Color 0 is fully transparent, letting the sparkle view behind show through; with no
      // sparkle view the preference color is always used.
      if (stunGunView != null && Preferences.isBackgroundTransparent(preferences)) {
         backgroundView.setBackgroundColor(0);
      } else {
         backgroundView.setBackgroundColor(Preferences.getBackgroundColor(preferences));
      }
      gameView.resume();

      if (stunGunView != null) {
         stunGunView.setActive(Preferences.isBackgroundTransparent(preferences) || Preferences.isLightEnabled(preferences));
      }

      settings.start();
      gameView.invalidate();
   }

   protected CenterLayout backgroundView;

   private SparkleView stunGunView;

   private GameView gameView;

   private FrameLayout rootLayout;

}
