/*
 * Converts dp to pixels and places bitmaps: createGeometry fits a bitmap into a box, loadBitmap
 * reads one unscaled, and drawBitmap stretches one into a rectangle. The paints and rectangle are
 * shared static objects, so every caller draws with the same instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Density conversion, and fitting a bitmap into a view.
 */
public final class DimensionUtil {
    public static final RectF DRAW_RECT = new RectF();
    /**
     * Bitmap filtering smooths bitmaps drawn at a scaled size.
     */
    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static final Paint TINT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Where a bitmap is drawn: its scaled size and top-left corner.
     */
    public static final class Geometry {
        public int x;
        public int y;
        public int width;
        public int height;
        public float scale;
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the screen density and rounds; for example, 8 dp at density 2 gives 16 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Fits the bitmap into w x h with one scale, keeping its aspect ratio, centred horizontally.
     */
    public static Geometry createGeometry(int w, int h, Bitmap bitmap) {
        Geometry geometry = new Geometry();
        // The smaller ratio makes the whole bitmap fit: a 400×100 bitmap in 200×100 gets scale
        // 0.5, size 200×50 and x 0.
        geometry.scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        geometry.width = Math.round(bitmap.getWidth() * geometry.scale);
        geometry.height = Math.round(bitmap.getHeight() * geometry.scale);
        // Centring is only horizontal: y stays 0, so any leftover height is at the bottom. A
        // 100×100 bitmap in 200×100 keeps scale 1 and sits at x 50.
        geometry.x = (w - geometry.width) / 2;
        geometry.y = 0;
        return geometry;
    }

    /**
     * Loads the bitmap at its own pixel size, whatever the screen density.
     */
    public static Bitmap loadBitmap(Resources resources, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Returns null when the resource can't be decoded.
        return BitmapFactory.decodeResource(resources, id, options);
    }

    public static void drawBitmap(Canvas canvas, Bitmap bitmap, RectF rect, Paint paint) {
        // A null source rectangle means the whole bitmap, stretched to fill rect.
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
