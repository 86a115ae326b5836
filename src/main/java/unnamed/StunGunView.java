/*
 * Draws a stun gun skin. While a press that began inside the skin's hit rectangle is held, it
 * plays the chosen sound, vibrates, pulses the torch and overlays random spark frames. Size and
 * visibility changes call loadSkin, which reloads bitmaps only when the "skin" preference has
 * changed and then runs initLayout to size the gun and the sparks. ACTION_DOWN inside bounds
 * starts sparkLoop, which reposts itself every 50 ms, and ACTION_UP or ACTION_CANCEL calls
 * stopStunning. onDraw reads the shared sparkFrame and currentBitmap that these paths set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.stungun.free.R;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StunGunView extends View {
    /**
     * Picks the spark frame index for each sparkLoop tick.
     */
    public static final Random random = new Random();

    /**
     * Hit rectangles are in unscaled skin bitmap pixels, and onTouchEvent divides the touch offset
     * by stunGeometry.scale before testing against them. With scale 2 and the gun's left edge at
     * 0, a touch at x 300 maps to 150, which lies inside the default range of 140 to 270.
     */
    public static final Rect DEFAULT_BOUNDS = new Rect(140, 440, 270, 610);
    public static final Rect SKIN2_BOUNDS = new Rect(115, 350, 210, 470);
    public static final Rect SKIN3_BOUNDS = new Rect(100, 315, 250, 460);
    public static final Rect SKIN4_BOUNDS = new Rect(100, 120, 225, 270);

    public final SharedPreferences prefs;
    public String skinName;
    public Bitmap stunOnBitmap;
    public Bitmap stunOffBitmap;
    /**
     * Position, size and scale of the gun bitmap in the view, rebuilt by initLayout; it is null
     * until an off bitmap has been measured.
     */
    public DimensionUtil.Geometry stunGeometry;

    /**
     * Stream id from the last sounds.play call, which stopStunning pauses; it stays 0 until a
     * sound has played.
     */
    public int soundId = 0;
    public final SoundPlayer sounds;
    public final Vibrator vibrator;

    /**
     * Geometry of the first spark frame at full view size; onDraw uses only its width and height,
     * scaled by sparkScale.
     */
    public DimensionUtil.Geometry sparkGeometry;
    public Bitmap[] sparkBitmaps;
    /**
     * Ratio of gun width to spark width, set in initLayout.
     */
    public float sparkScale = 0;

    /**
     * Spark frame to draw, or null for none; sparkLoop sets it, and stopStunning and initLayout
     * clear it.
     */
    public Bitmap sparkFrame;
    /**
     * Holds stunOnBitmap while a press is active and stunOffBitmap otherwise.
     */
    public Bitmap currentBitmap;
    /**
     * When a tint is null, onDraw uses the plain shared paint; otherwise it uses the tint paint
     * with this filter.
     */
    public PorterDuffColorFilter sparkTint;
    public PorterDuffColorFilter stunTint;

    /**
     * Unscaled gun height for the current skin, used by getYGap to align the gun to the bottom.
     */
    public float baseHeight;
    /**
     * Unscaled vertical offset from the gun's top edge to the top of the spark overlay.
     */
    public int skinUnits;
    public Rect bounds;

    /**
     * When this is non-null, 50 dp are kept free at the bottom, both in initLayout's height and in
     * getYGap.
     */
    public final AdDisplayer listener;
    /**
     * Recomputed each time the window becomes visible; when true, getYGap shifts the gun down.
     */
    public boolean backgroundTransparent;

    public StunGunView(Context context, SharedPreferences preferences, AdDisplayer listener) {
        super(context);
        this.listener = listener;
        this.prefs = preferences;
        // Sound slots 0 to 3; onTouchEvent maps the preference value "sound.N" to slot N minus 1.
        sounds = new SoundPlayer(context);
        sounds.load(0, R.raw.stungun);
        sounds.load(1, R.raw.stungun1);
        sounds.load(2, R.raw.stungun2);
        sounds.load(3, R.raw.stungun3);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    // with a transparent background the gun is aligned to the bottom of the view
    private float getYGap() {
        if (!backgroundTransparent) {
            return 0;
        }

        // Example: a 1000 px view, baseHeight 500 and scale 1.5 give 750 px of gun; with 150 px
        // reserved, the canvas shifts down by 100.
        float h = getHeight();
        float bh = baseHeight * stunGeometry.scale;
        int reserved = listener != null ? DimensionUtil.dpToPx(getContext(), 50) : 0;
        return h - bh - reserved;
    }

    /**
     * Reads the "skin" preference, which defaults to "skin.4". If it names the current skin, only
     * the layout is redone. Otherwise the old bitmaps are recycled, the new skin's bitmaps and
     * constants are loaded, and initLayout runs. Any unrecognized name falls through to the
     * default bitmaps and DEFAULT_BOUNDS.
     */
    public final void loadSkin(int viewWidth, int viewHeight) {
        String currentSkinName = prefs.getString("skin", "skin.4");

        if (currentSkinName.equals(skinName)) {
            initLayout(viewWidth, viewHeight);
            return;
        }

        skinName = currentSkinName;

        // Until initLayout below resets it to the new off bitmap, currentBitmap may still point at
        // a recycled bitmap.
        if (stunOnBitmap != null) {
            stunOnBitmap.recycle();
        }

        if (stunOffBitmap != null) {
            stunOffBitmap.recycle();
        }

        if ("skin.3".equals(skinName)) {
            bounds = SKIN3_BOUNDS;
            stunOnBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_on_3);
            stunOffBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_off_3);
            skinUnits = 26;
            baseHeight = 500;
        } else if ("skin.2".equals(skinName)) {
            bounds = SKIN2_BOUNDS;
            stunOnBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_on_2);
            stunOffBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_off_2);
            skinUnits = 8;
            baseHeight = 530;
        } else if ("skin.4".equals(skinName)) {
            bounds = SKIN4_BOUNDS;
            stunOnBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_on_4);
            stunOffBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_off_4);
            skinUnits = 8;
            baseHeight = 500;
        } else {
            bounds = DEFAULT_BOUNDS;
            stunOnBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_on);
            stunOffBitmap = DimensionUtil.loadBitmap(getResources(), R.drawable.stungun_off);
            skinUnits = 14;
            baseHeight = 660;
        }

        initLayout(viewWidth, viewHeight);
    }

    /**
     * Sizes the gun from the off bitmap, 50 dp shorter when listener is set. It loads the 14 spark
     * frames once per view, sizes the sparks from the first frame, and returns the view to the
     * idle state. When there is no off bitmap, stunGeometry keeps its previous value.
     */
    public final void initLayout(int viewWidth, int viewHeight) {
        if (stunOffBitmap != null) {
            if (listener != null) {
                int h = viewHeight - DimensionUtil.dpToPx(getContext(), 50);
                stunGeometry = DimensionUtil.createGeometry(viewWidth, h, stunOffBitmap);
            } else {
                stunGeometry = DimensionUtil.createGeometry(viewWidth, viewHeight, stunOffBitmap);
            }
        }

        if (sparkBitmaps == null) {
            int[] resources = new int[]{
                R.drawable.spark_1,
                R.drawable.spark_2,
                R.drawable.spark_3,
                R.drawable.spark_4,
                R.drawable.spark_5,
                R.drawable.spark_6,
                R.drawable.spark_7
            };
            Resources res = getResources();
            // the second half holds horizontally mirrored copies of the sparks
            Bitmap[] bitmaps = new Bitmap[14];
            // Each loaded frame at index i also gets a mirrored copy at index i + 7.
            for (int index = 0; index < 7; index++) {
                try {
                    Bitmap bitmap = DimensionUtil.loadBitmap(res, resources[index]);
                    bitmaps[index] = bitmap;
                    // Scale -1 flips x, and translating by the width moves the result back into
                    // positive coordinates: in a 100 px frame, x 10 becomes -10 and then 90.
                    Matrix mirror = new Matrix();
                    mirror.setScale(-1.0F, 1.0F);
                    mirror.postTranslate(bitmap.getWidth(), 0.0F);
                    bitmaps[7 + index] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            mirror, true);
                } catch (NullPointerException | OutOfMemoryError e) {
                    Logger.getLogger(DimensionUtil.class.getName()).log(Level.INFO, null, e);
                    break;
                }
            }
            // Stored even when only partly filled, so loading is not retried on later layouts.
            sparkBitmaps = bitmaps;
        }

        Bitmap firstSpark = sparkBitmaps[0];
        // If the first frame failed to load, sparkGeometry keeps its previous value.
        if (firstSpark != null) {
            sparkGeometry = DimensionUtil.createGeometry(viewWidth, viewHeight, firstSpark);
        }

        if (stunGeometry != null && sparkGeometry != null) {
            // The cast makes the division fractional: a 600 px gun over a 300 px spark gives 2.0.
            sparkScale = (float) stunGeometry.width / sparkGeometry.width;
        }

        // Every layout ends in the idle state, with no spark and the off bitmap showing.
        sparkFrame = null;
        currentBitmap = stunOffBitmap;
    }

    /**
     * Runs one tick of the active effect and repeats every 50 ms until removed. Each tick vibrates
     * for 50 ms if the "vibrator" preference allows it, picks a random spark frame, switches the
     * torch on when the flash mode is FLASH, schedules it off 20 ms later, and redraws. A missing
     * handler, as on a detached view, ends the loop without rescheduling.
     */
    public final Runnable sparkLoop = new Runnable() {
        @Override
        public final void run() {
            final StunGunView view = StunGunView.this;
            final Handler handler = view.getHandler();

            if (handler == null) {
                return;
            }

            if (view.prefs.getBoolean("vibrator", true)) {
                if (view.vibrator != null) {
                    try {
                        view.vibrator.vibrate(50L);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Any of the 14 slots can be picked, mirrored copies included.
            view.sparkFrame = view.sparkBitmaps[random.nextInt(view.sparkBitmaps.length)];
            // A missing flash-mode preference counts as FLASH.
            boolean flashOn = FlashPreferences.getFlashMode(view.prefs, FlashMode.FLASH) == FlashMode.FLASH;

            if (flashOn) {
                FlashController flash = ActivityTracker.getFlashManager(view.getContext());
                flash.setTorch(true);
            }

            // Both delays are measured on the uptime clock that postAtTime expects; the self-post
            // keeps the loop running.
            handler.postAtTime(view.flashOffTask, SystemClock.uptimeMillis() + 20);
            handler.postAtTime(this, SystemClock.uptimeMillis() + 50);

            view.invalidate();
        }
    };

    /**
     * Ends each torch pulse; stopStunning does not remove this task but switches the torch off
     * itself.
     */
    public final Runnable flashOffTask = new Runnable() {
        @Override
        public final void run() {
            FlashController flash = ActivityTracker.getFlashManager(getContext());
            flash.setTorch(false);
        }
    };

    /**
     * Every size change reapplies the skin and the layout for the new dimensions, and the first
     * change also loads the bitmaps.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadSkin(w, h);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts all drawing down by the gap; onTouchEvent subtracts the same gap so that touches
        // match what is drawn.
        canvas.translate(0, getYGap());

        // The spark is drawn first so that the gun bitmap paints over it.
        if (sparkFrame != null && stunGeometry != null && sparkGeometry != null) {
            final float x1 = stunGeometry.x;
            // The spark starts at the gun's left edge, skinUnits scaled pixels below its top:
            // skinUnits 8 at scale 2 gives 16 px.
            final float y1 = stunGeometry.y + (skinUnits * stunGeometry.scale);
            // Because sparkScale is gun width over spark width, this width equals the gun's width,
            // and the height uses the same ratio to keep the frame's aspect.
            final float x2 = x1 + (sparkGeometry.width * sparkScale);
            final float y2 = sparkGeometry.height * sparkScale + stunGeometry.y + (skinUnits * stunGeometry.scale);
            final PorterDuffColorFilter sparkTint = this.sparkTint;
            // DRAW_RECT and the paints are shared, so each is refilled just before its draw.
            RectF rect = DimensionUtil.DRAW_RECT;
            rect.left = x1;
            rect.top = y1;
            rect.right = x2;
            rect.bottom = y2;
            Paint paint;
            if (sparkTint == null) {
                paint = DimensionUtil.PAINT;
            } else {
                paint = DimensionUtil.TINT_PAINT;
                paint.setColorFilter(sparkTint);
            }
            DimensionUtil.drawBitmap(canvas, sparkFrame, rect, paint);
        }

        if (currentBitmap != null && stunGeometry != null) {
            final int x1 = stunGeometry.x;
            final int y1 = stunGeometry.y;
            final float x2 = x1 + stunGeometry.width;
            final float y2 = y1 + stunGeometry.height;
            final PorterDuffColorFilter stunTint = this.stunTint;
            RectF rect = DimensionUtil.DRAW_RECT;
            rect.left = x1;
            rect.top = y1;
            rect.right = x2;
            rect.bottom = y2;
            Paint paint;
            if (stunTint == null) {
                paint = DimensionUtil.PAINT;
            } else {
                paint = DimensionUtil.TINT_PAINT;
                paint.setColorFilter(stunTint);
            }
            DimensionUtil.drawBitmap(canvas, currentBitmap, rect, paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the press's later events;
        // ACTION_MOVE and presses outside bounds change nothing.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stopStunning();
            break;
        case MotionEvent.ACTION_DOWN:
            float x = event.getX();
            float y = event.getY() - getYGap();
            if (stunGeometry != null) {
                // map the touch point back to unscaled skin coordinates
                float scale = stunGeometry.scale;
                if (bounds.contains((int) ((x - stunGeometry.x) / scale), (int) ((y - stunGeometry.y) / scale))) {
                    // The torch is switched off and any pending loop removed first, so a second
                    // press restarts one loop instead of running two.
                    FlashController flash = ActivityTracker.getFlashManager(getContext());
                    flash.setTorch(false);
                    removeCallbacks(sparkLoop);

                    // The default "sound.2" plays slot 1; an unknown value plays nothing and keeps
                    // the old soundId.
                    String soundName = prefs.getString("sound", "sound.2");

                    if ("sound.2".equals(soundName)) {
                        soundId = sounds.play(1);
                    } else if ("sound.1".equals(soundName)) {
                        soundId = sounds.play(0);
                    } else if ("sound.3".equals(soundName)) {
                        soundId = sounds.play(2);
                    } else if ("sound.4".equals(soundName)) {
                        soundId = sounds.play(3);
                    }

                    // A zero delay runs the first tick on the next pass of the message loop.
                    postDelayed(sparkLoop, 0);
                    currentBitmap = stunOnBitmap;
                    invalidate();
                }
            }
            break;
        }
        return true;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Non-null sparks show layout has already run, so a changed skin preference is applied on
        // return.
        if (sparkBitmaps != null && visibility == VISIBLE) {
            int w = getWidth();
            int h = getHeight();
            loadSkin(w, h);
        }

        // Needs both a usable camera and the "background.transparent" preference, which defaults
        // to true.
        if (visibility == VISIBLE) {
            backgroundTransparent = CameraSupport.isCameraUsable(getContext())
                && prefs.getBoolean("background.transparent", true);
        }
    }

    /**
     * Undoes everything a press started: it pauses the last stream, switches the torch off,
     * cancels the loop and the vibration, and shows the off bitmap.
     */
    public final void stopStunning() {
        // soundPool is read under the sounds lock and may be null, in which case nothing is
        // paused.
        synchronized (sounds) {
            SoundPool pool = sounds.soundPool;
            if (pool != null) {
                pool.pause(soundId);
            }
        }
        FlashController flash = ActivityTracker.getFlashManager(getContext());
        flash.setTorch(false);
        removeCallbacks(sparkLoop);
        sparkFrame = null;
        currentBitmap = stunOffBitmap;
        invalidate();

        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
