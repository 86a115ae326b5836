/*
 * Full-screen flash activity that keeps the screen on and shows a stun gun view under a row of
 * icons, with a camera preview behind when a camera exists. setupViews builds the view tree and
 * sets the fields that resume, pause and destroy later dereference. resume reapplies preferences
 * to the background and to the view's tint filters, then redraws. pause stops the stunning effect,
 * and destroy recycles the view's bitmaps.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.stungun.free.R;

public class SettingsActivity extends FlashActivity {

    public StunGunView stunGunView;
    public BorderContainerLayout centerLayout;
    public FrameLayout rootFrame;

    public final boolean keepsOnScreen() {
        return true;
    }

    @Override
    public final boolean isTransparentBackgroundDefault() {
        return true;
    }

    @Override
    public final void resume() {
        super.resume();
        // Transparent is the default, so a missing key gives a clear background, and
        // background.color is read only when the flag is false.
        if (this.prefs.getBoolean("background.transparent", true)) {
            this.centerLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            int color = this.prefs.getInt("background.color", Color.WHITE);
            this.centerLayout.setBackgroundColor(color);
        }
        StunGunView view = this.stunGunView;
        SharedPreferences viewPrefs = view.prefs;
        // White means no custom color was chosen, so picking pure white reads the same as no color
        // chosen.
        int sparkleColor = viewPrefs.getInt("sparkle.color", Color.WHITE);
        if (sparkleColor != Color.WHITE) {
            // Alpha 100 of 255 keeps the chosen hue but lets the sprite show through: pure red
            // becomes argb(100, 255, 0, 0). SRC_ATOP paints it only where the bitmap has opaque
            // pixels.
            view.sparkTint = new PorterDuffColorFilter(
                    Color.argb(100, Color.red(sparkleColor), Color.green(sparkleColor), Color.blue(sparkleColor)),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            view.sparkTint = null;
        }
        int skinColor = viewPrefs.getInt("skin.color", Color.WHITE);
        if (skinColor != Color.WHITE) {
            // The skin tint uses alpha 50, half the spark tint's 100, so it colors the stun image
            // more faintly.
            view.stunTint = new PorterDuffColorFilter(
                    Color.argb(50, Color.red(skinColor), Color.green(skinColor), Color.blue(skinColor)),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            view.stunTint = null;
        }
        // Without a usable camera this is false, whatever the preference says.
        view.backgroundTransparent = CameraSupport.isCameraUsable(view.getContext())
                && viewPrefs.getBoolean("background.transparent", true);
        // The tints and the background flag are plain fields on the view, so they only show after
        // a redraw.
        this.stunGunView.invalidate();
    }

    @Override
    public final FlashMode getDefaultFlashMode() {
        return FlashMode.FLASH;
    }

    @Override
    public void openPreferences() {
        startActivity(new Intent(this, BasePreferences.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before the base class onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupViews() {
        this.centerLayout = new BorderContainerLayout(this);

        final int padding = DimensionUtil.dpToPx(this, 15);
        final int textPadding = DimensionUtil.dpToPx(this, 15);
        final int size = DimensionUtil.dpToPx(this, 30);

        LinearLayout logoLine = new LinearLayout(this);

        logoLine.setGravity(Gravity.CENTER_VERTICAL);

        // With 15 dp padding around a 30 dp glyph, each icon box is 60 dp wide (30 + 15 + 15) and
        // 60 dp tall (30 + 2 * 15).
        final int width = size + padding + textPadding;
        final int height = size + 2 * padding;

        final LinearLayout.LayoutParams leftIconLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        leftIconLayoutParams.width = width;
        leftIconLayoutParams.height = height;

        final ImageView prefsIcon = new ImageView(this);
        prefsIcon.setImageResource(R.drawable.ic_action_pref);
        prefsIcon.setLayoutParams(leftIconLayoutParams);
        prefsIcon.setOnClickListener(new PrefsClickListener(this));
        prefsIcon.setOnTouchListener(new PrefsTouchListener(this));
        // The 15 dp on the right is textPadding, the side that faces the spacer.
        prefsIcon.setPadding(padding, padding, textPadding, padding);
        logoLine.addView(prefsIcon);

        LinearLayout spacerLeft = new LinearLayout(this);

        // Weight 1 lets this empty layout take all leftover width, which pushes the second icon to
        // the right edge.
        spacerLeft.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        logoLine.addView(spacerLeft);
        // The right-hand icon exists only when the package name ends with .free; otherwise logo is
        // null and the row holds just the settings icon and the spacer.
        if (getPackageName().endsWith(".free")) {
            final LinearLayout.LayoutParams rightIconLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rightIconLayoutParams.width = width;
            rightIconLayoutParams.height = height;

            ImageView logo = new ImageView(this);
            logo.setImageResource(R.drawable.ic_action_apps);
            logo.setLayoutParams(rightIconLayoutParams);
            logo.setOnClickListener(new IconClickListener(this));

            this.logo = logo;
        } else {
            this.logo = null;
        }

        if (logo != null) {
            logo.setPadding(textPadding, padding, padding, padding);
            logoLine.addView(logo);
        }
        logoLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // This replaces the CENTER_VERTICAL gravity set when the row was created.
        logoLine.setGravity(Gravity.TOP);

        this.stunGunView = new StunGunView(this, this.prefs, ads);

        FrameLayout stackLayout = new FrameLayout(this);

        // A FrameLayout draws later children on top, so the icon row lies over the stun gun view.
        stackLayout.addView(stunGunView);
        stackLayout.addView(logoLine);
        centerLayout.setCenter(stackLayout);

        rootFrame = new FrameLayout(this);
        rootFrame.addView(centerLayout);

        setContentView(rootFrame);

        if (CameraSupport.hasCamera()) {
            cameraController = new CameraController(this, this.prefs);
            // Index 0 puts the preview beneath centerLayout, so it shows through when that
            // layout's background is transparent.
            rootFrame.addView(cameraController, 0);
        }

        cameraRequired = true;
    }

    @Override
    public final void pause() {
        super.pause();
        // The stunning effect stops every time the activity pauses.
        stunGunView.stopStunning();
    }

    @Override
    public final void destroy() {
        super.destroy();

        StunGunView view = this.stunGunView;
        Bitmap background = view.stunOnBitmap;
        // Each stun bitmap is recycled and its field cleared, so the view no longer holds a
        // recycled bitmap in that field.
        if (background != null) {
            background.recycle();
            view.stunOnBitmap = null;
        }
        Bitmap overlay = view.stunOffBitmap;
        if (overlay != null) {
            overlay.recycle();
            view.stunOffBitmap = null;
        }
        Bitmap[] frames = view.sparkBitmaps;
        if (frames != null) {
            // Spark frames are recycled in place; null entries are skipped and the array itself
            // stays set.
            for (Bitmap bitmap : frames) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        view.sparkFrame = null;
        // stunOffBitmap was either cleared above or already null, so this leaves currentBitmap
        // null.
        view.currentBitmap = view.stunOffBitmap;
    }
}
