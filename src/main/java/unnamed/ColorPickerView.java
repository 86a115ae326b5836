/*
 * Draws a color picker: a hue ring, a vertical shade bar from black through the current color to
 * white, and, in advanced mode, a row holding a start-color swatch, an arrow and a current-color
 * swatch. onSizeChanged derives all geometry from the view size, padding and advancedMode. onDraw
 * paints from that geometry and records the bar bounds and swatch rectangles that onTouchEvent
 * hit-tests. Touches on the ring or bar rewrite currentColor, and commitSelection hands it to the
 * host controller's dialog, which may then close. Drawing and touch handling share the dirty flag
 * and the pressed/inside state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ColorPickerView extends View {
    /**
     * Seven stops with red at both ends, so the sweep closes without a seam. onTouchEvent also
     * reads them as six equal hue segments, indexing up to entry 6.
     */
    public static final int[] SWEEP_COLORS = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
    public float radius;
    public float originX;
    public float originY;
    public float offsetX;
    public float offsetY;
    public int thumbRadius;

    public final int startColor;
    public int currentColor;
    public final int baseColor;
    public final float blend;
    /**
     * onDraw overwrites the middle entry with currentColor whenever dirty is set, so the bar
     * passes through the current color. The constructor runs all three entries through withAlpha
     * with blend.
     */
    public final int[] shadeColors = new int[]{Color.BLACK, Color.TRANSPARENT, Color.WHITE};
    public float gradientLeft;
    public float gradientTop;
    public float handleWidth;
    /**
     * Shade bar rectangle in view coordinates. onDraw writes it and onTouchEvent reads it, both
     * under a lock on this object.
     */
    public final RectF bounds = new RectF();

    /**
     * One tenth of the width left for the ring and bar. The radius and the bar width derive from
     * it.
     */
    public int gap;

    public final ColorPickerHost host;
    public final Paint ringPaint;
    public final Paint thumbPaint;
    public final Paint strokePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Paint gradientPaint;
    public boolean pressed;
    public boolean inside;
    public boolean autoSelect;

    /**
     * When true, onDraw rebuilds the bar gradient around currentColor. A touch on the bar clears
     * it so the next draw keeps the old gradient, and onDraw then sets it back.
     */
    public boolean dirty = true;

    /**
     * Geometry that depends on this flag is computed only in onSizeChanged, so it has to be set
     * before the view is sized.
     */
    public boolean advancedMode = false;
    public final Rect plusRect = new Rect();
    public Rect sliderRect;
    public final RectF ovalRect = new RectF();
    /**
     * The advanced-mode swatch row is laid out in cells of cellWidth by cellHeight, starting at
     * rectTop.
     */
    public int cellWidth;
    public int cellHeight;
    public int rectTop;

    /**
     * host must be a ColorPickerController, since commitSelection casts it back to that type.
     */
    public ColorPickerView(Context context, ColorPickerController host, int startColor, int currentColor, int baseColor, float blend) {
        super(context);
        strokePaint.setColor(baseColor);
        this.host = host;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // The start and current colors, and the shade stops below, all pass through
        // ActivityTracker.withAlpha with the same blend value.
        this.startColor = ActivityTracker.withAlpha(blend, startColor);
        this.currentColor = ActivityTracker.withAlpha(blend, currentColor);
        this.blend = blend;
        this.baseColor = baseColor;

        for (int i = 0; i < shadeColors.length; i++) {
            shadeColors[i] = ActivityTracker.withAlpha(blend, shadeColors[i]);
        }

        // The reflective lookup of setLayerType runs once and is cached in the static
        // LayoutWrapper.cachedMethod, which later instances reuse. If the lookup throws, the field
        // stays null and the view keeps its default layer type.
        if (LayoutWrapper.cachedMethod == null) {
            try {
                LayoutWrapper.cachedMethod = ColorPickerView.class.getMethod("setLayerType", int.class, Paint.class);
            } catch (Exception ignored) {
            }
        }
        Method setLayerType = LayoutWrapper.cachedMethod;
        if (setLayerType != null) {
            try {
                // Switches this view to a software layer. A failed invocation is only logged, and
                // construction continues.
                setLayerType.invoke(this, LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                Logger.getLogger(LayoutWrapper.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Only a view taller than it is wide is clipped, to at most 1.25 times its width: 400 by
        // 800 becomes 400 by 500.
        if (height > width) {
            height = Math.min(height, (int) (width * 1.25F));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size leaves the previous geometry in place.
        if (w > 0 && h > 0) {
            int usedWidth = getPaddingLeft() + getPaddingRight();
            int usedHeight = getPaddingTop() + getPaddingBottom();
            if (advancedMode) {
                int rowHeight;
                // In a tall view (height above 0.8 × width) the swatch row takes the top quarter
                // of the inner height; otherwise it takes the left half of the inner width. Either
                // way the row is seven cells across, and cellHeight is half the row height but
                // never more than cellWidth.
                if (h > w * 0.8) {
                    cellWidth = (w - usedWidth) / 7;
                    rowHeight = (h - usedHeight) / 4;
                    cellHeight = rowHeight / 2;
                    if (cellHeight > cellWidth) {
                        cellHeight = cellWidth;
                    }
                    // Reserves the swatch row above the ring and bar. Example at 700 by 800 with
                    // no padding: cellWidth 100, rowHeight 200, cellHeight 100, rectTop 50.
                    usedHeight += rowHeight;
                } else {
                    int half = (w - usedWidth) / 2;
                    usedWidth += half;
                    cellWidth = half / 7;
                    rowHeight = h - usedHeight;
                    cellHeight = rowHeight / 2;
                    if (cellHeight > cellWidth) {
                        cellHeight = cellWidth;
                    }
                }
                // Centers the swatch cells vertically in their row.
                rectTop = (rowHeight - cellHeight) / 2 + getPaddingTop();
            }

            int shaderLength = w - usedWidth;
            gap = shaderLength / 10;
            float availableHeight = h - usedHeight;
            // radius is the smaller of 3.5 gaps and half of 90% of the remaining height. Example
            // at 500 by 400, not advanced, no padding: gap 50, radius min(175, 180) = 175,
            // thumbRadius 58.
            radius = (float) Math.min(gap * 3.5, (int) (0.9F * availableHeight) * 0.5);
            // These offsets lead from the top-left of the ring's bounding square to its center,
            // where onDraw translates the canvas.
            offsetX = radius;
            offsetY = radius;
            thumbRadius = (int) (radius / 3.0F);
            Paint ringPaint = this.ringPaint;
            int[] colors = SWEEP_COLORS;
            if (advancedMode) {
                // The shaders are centered on (0, 0) because onDraw draws the ring after
                // translating to its center.
                Shader shader = new SweepGradient(0.0F, 0.0F, colors, null);
                Shader shader2 = new RadialGradient(0.0F, 0.0F, this.radius, ActivityTracker.withAlpha(1.0F,
                        baseColor), ActivityTracker.withAlpha(1.0F - blend,
                        baseColor), Shader.TileMode.CLAMP);
                // Advanced mode screens a radial gradient from baseColor over the hues. A stroke
                // as wide as the radius, on an oval of half the radius, fills the disc from the
                // center out to the radius.
                shader = new ComposeShader(shader, shader2, PorterDuff.Mode.SCREEN);
                ringPaint.setShader(shader);
                ringPaint.setStrokeWidth(this.radius);
            } else {
                ringPaint.setShader(new SweepGradient(0.0F, 0.0F, colors, null));
                // A stroke of half the radius, drawn on an oval of three quarters of the radius,
                // gives a ring from half the radius to the full radius.
                ringPaint.setStrokeWidth(radius / 2.0F);
            }

            // The bar is two gaps wide, capped at the radius.
            handleWidth = gap * 2;
            if (handleWidth > this.radius) {
                handleWidth = this.radius;
            }

            float offset = usedWidth - getPaddingLeft();
            // Centers the ring, a 10 px space and the bar across the remaining width, shifted by
            // usedWidth minus the left padding. Example at 500 by 400: handleWidth 100, originX
            // (500 - 350 - 10 - 100) / 2 = 20, originY (400 - 350) / 2 = 25, gradientLeft 380.
            originX = offset + (shaderLength - this.radius * 2.0F - 10.0F - handleWidth) / 2.0F;
            offset = usedHeight - getPaddingTop();
            originY = offset + (availableHeight - this.radius * 2.0F) / 2.0F;
            // The bar starts 10 px right of the ring and shares its top edge.
            gradientLeft = this.radius * 2.0F + originX + 10.0F;
            gradientTop = originY;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (advancedMode) {
            // Swatch row, left to right: one empty cell, the start swatch two cells wide, an arrow
            // cell, then the current swatch two cells wide, six of the seven cells. With cellWidth
            // 100 and no padding, sliderRect spans x 100–300 and plusRect 400–600.
            canvas.save();
            fillPaint.setColor(startColor);
            int r = cellWidth;
            int left = getPaddingLeft() + r;
            int top = rectTop;
            // sliderRect is created only here, on the first advanced-mode draw. In advanced mode
            // onTouchEvent ignores every touch until it exists.
            if (sliderRect == null) {
                sliderRect = new Rect();
            }

            sliderRect.left = left;
            sliderRect.top = top;
            sliderRect.right = left + r * 2;
            sliderRect.bottom = top + cellHeight;
            // Each swatch is painted with strokePaint in baseColor first, then its fill color on
            // top.
            canvas.drawRect(sliderRect, strokePaint);
            canvas.drawRect(sliderRect, fillPaint);
            textPaint.setTextSize(cellWidth);
            int textLeft = left + 2 * cellWidth;
            Rect textBounds = new Rect();
            // The measured bounds of "A" give the glyph width and height used to place the arrow.
            textPaint.getTextBounds("A", 0, 1, textBounds);
            Point textSize = new Point(Math.abs(textBounds.width()), Math.abs(textBounds.height()));
            // center the arrow inside its cell
            canvas.drawText(">", (cellWidth - textSize.x) / 2 + textLeft,
                    (cellHeight - textSize.y) / 2 + (top + textSize.y), textPaint);
            fillPaint.setColor(currentColor);
            left = textLeft + cellWidth;

            plusRect.left = left;
            plusRect.top = top;
            plusRect.right = left + 2 * cellWidth;
            plusRect.bottom = top + cellHeight;
            canvas.drawRect(plusRect, strokePaint);
            canvas.drawRect(plusRect, fillPaint);
            canvas.restore();
        }

        canvas.save();
        // The ring and thumb are drawn relative to the ring center.
        canvas.translate(originX + offsetX, originY + offsetY);
        float strokeRadius;

        thumbPaint.setColor(currentColor);
        if (advancedMode) {
            // Advanced mode draws no center thumb, and onTouchEvent never treats a touch as on the
            // thumb there either.
            strokeRadius = radius / 2;
        } else {
            strokeRadius = radius - ringPaint.getStrokeWidth() * 0.5F;
            // The center disc shows currentColor and is the tap target for confirming a choice.
            canvas.drawCircle(0.0F, 0.0F, thumbRadius, thumbPaint);
        }

        ovalRect.left = -strokeRadius;
        ovalRect.top = -strokeRadius;
        ovalRect.right = strokeRadius;
        ovalRect.bottom = strokeRadius;
        canvas.drawOval(ovalRect, ringPaint);
        // While the thumb is held, an outline is drawn around it: opaque while the finger stays
        // inside, half transparent once it moves off. The style goes back to FILL, and setColor on
        // the next draw resets the alpha.
        if (pressed) {
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setAlpha(inside ? 255 : 128);
            canvas.drawCircle(0.0F, 0.0F, thumbRadius + thumbPaint.getStrokeWidth(), thumbPaint);
            thumbPaint.setStyle(Paint.Style.FILL);
        }

        canvas.restore();
        canvas.save();
        // strokeRadius is reused here as the bar height, twice the radius.
        strokeRadius = radius * 2.0F;
        float top = gradientTop;
        float left = gradientLeft;
        int right = (int) handleWidth;
        // The gradient runs vertically over the bar: black at the top, currentColor in the middle,
        // white at the bottom.
        if (dirty) {
            shadeColors[1] = currentColor;
            gradientPaint.setShader(new LinearGradient(0.0F, top, 0.0F, top + strokeRadius, shadeColors, null,
                    Shader.TileMode.CLAMP));
        }

        synchronized (bounds) {
            bounds.left = left;
            bounds.top = top;
            bounds.right = left + right;
            bounds.bottom = top + strokeRadius;
        }

        canvas.drawRect(bounds, strokePaint);
        canvas.drawRect(bounds, gradientPaint);
        // Reset so the next draw rebuilds the gradient, unless a bar touch clears the flag again
        // first.
        dirty = true;
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In advanced mode, touches are consumed but do nothing until a draw has created sliderRect.
        if (advancedMode && sliderRect == null) {
            return true;
        }
        // Touch position relative to the ring center.
        float x = event.getX() - originX - offsetX;
        float y = event.getY() - originY - offsetY;
        double distanceSquared = y * y + x * x;
        float distance = (float) Math.sqrt(distanceSquared);
        // The thumb counts only outside advanced mode. inRing covers the whole disc out to the
        // radius, thumb included.
        boolean inCenter = distance <= thumbRadius && !advancedMode;
        boolean inRing = Math.sqrt(distanceSquared) <= radius;
        boolean inBounds;
        synchronized (bounds) {
            inBounds = bounds.contains(event.getX(), event.getY());
        }
        // sliderRect is non-null here, because advanced mode returned above while it was null.
        boolean inSliderRect = advancedMode && sliderRect.contains((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pressed is set on every down, so a press off the thumb clears any earlier press.
                pressed = inCenter;
                if (inCenter) {
                    inside = true;
                    invalidate();
                    return true;
                }
                if (inSliderRect) {
                    // A tap on the start swatch restores the starting color.
                    currentColor = startColor;
                    invalidate();
                    return true;
                }
                // a press elsewhere picks a color the same way a move does
            case MotionEvent.ACTION_MOVE:
                // When nothing is held, ring hits take priority over bar hits, and a touch on
                // neither is consumed without change.
                if (!pressed) {
                    if (!inRing) {
                        if (!inBounds) {
                            return true;
                        }

                        // The bar splits at its middle: the upper half blends black into the
                        // middle stop, the lower half the middle stop into white, each with a
                        // fraction from 0 to 1. With a 350 px bar, mid is 175, and a touch 87 px
                        // below the top gives about 0.5, halfway from black.
                        int mid = (int) (bounds.height() / 2.0F);
                        int startColor;
                        int endColor;
                        float fraction;
                        if ((int) (event.getY() - bounds.top) < mid) {
                            fraction = mid;
                            startColor = shadeColors[0];
                            endColor = shadeColors[1];
                            fraction = (event.getY() - bounds.top) / fraction;
                        } else {
                            fraction = mid;
                            startColor = shadeColors[1];
                            endColor = shadeColors[2];
                            fraction = (event.getY() - bounds.top - fraction) / fraction;
                        }

                        currentColor = Color.argb(interpolate(Color.alpha(startColor),
                                Color.alpha(endColor), fraction),
                                interpolate(Color.red(startColor),
                                        Color.red(endColor), fraction), interpolate(Color.green(startColor),
                                        Color.green(endColor), fraction),
                                interpolate(Color.blue(startColor),
                                        Color.blue(endColor), fraction));
                        // Keeps the current bar gradient for the next draw, so the bar does not
                        // re-center on the color just picked.
                        dirty = false;
                    } else {
                        // atan2 divided by 2π gives a fraction of a turn in (-0.5, 0.5], which is
                        // then shifted into [0, 1).
                        float unit = (float) Math.atan2(y, x) / 6.283185F;
                        if (unit < 0.0F) {
                            unit += 1.0F;
                        }

                        int hueColor;
                        // The two ends map straight to the first and last stops, which keeps
                        // target + 1 within the seven entries.
                        if (unit <= 0.0F) {
                            hueColor = SWEEP_COLORS[0];
                        } else if (unit >= 1.0F) {
                            hueColor = SWEEP_COLORS[6];
                        } else {
                            // The turn splits into six segments between adjacent stops. For
                            // example, 0.25 gives scaled 1.5: target 1, halfway between MAGENTA
                            // and BLUE.
                            float scaled = unit * 6;
                            int target = (int) scaled;
                            float stepFraction = scaled - target;
                            int fromColor = SWEEP_COLORS[target];
                            int toColor = SWEEP_COLORS[target + 1];
                            hueColor = Color.argb(interpolate(Color.alpha(fromColor),
                                    Color.alpha(toColor), stepFraction),
                                    interpolate(Color.red(fromColor),
                                            Color.red(toColor), stepFraction),
                                    interpolate(Color.green(fromColor),
                                            Color.green(toColor), stepFraction),
                                    interpolate(Color.blue(fromColor),
                                            Color.blue(toColor), stepFraction));
                        }

                        float[] hsv = new float[3];
                        Color.colorToHSV(hueColor, hsv);
                        // saturation follows the distance from the ring center
                        int color = Color.HSVToColor(new float[]{hsv[0], distance / radius, hsv[2]});
                        // The result passes through withAlpha with blend, like the constructor's
                        // colors.
                        currentColor = ActivityTracker.withAlpha(blend, color);
                    }
                } else {
                    // While the thumb is held, moves only update inside, and they redraw only when
                    // it flips.
                    if (inside == inCenter) {
                        return true;
                    }

                    inside = inCenter;
                }

                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // commitSelection runs before pressed is cleared, because it reads pressed to
                // decide whether to close the dialog.
                if (pressed) {
                    if (autoSelect || inCenter) {
                        commitSelection();
                    }

                    pressed = false;
                    invalidate();
                    return true;
                }

                // A release after picking on the ring or bar commits only in auto-select mode.
                if (autoSelect) {
                    commitSelection();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Hands currentColor to the controller's dialog. The dialog is finished and dismissed when the
     * controller has closeOnSelect or the thumb is held.
     */
    public void commitSelection() {
        int color = currentColor;
        ColorPickerController controller = (ColorPickerController) host;
        ColorPickerPreference dialog = controller.dialog;
        dialog.setColor(color);
        if (controller.closeOnSelect || pressed) {
            dialog.finishSelection();
            dialog.getDialog().dismiss();
        }
    }

    /**
     * Linear blend rounded to the nearest int: position 0 gives a and 1 gives b; interpolate(0,
     * 255, 0.5f) = round(127.5) = 128.
     */
    public static int interpolate(int a, int b, float position) {
        return a + Math.round(position * (b - a));
    }

    /**
     * In auto-select mode the new color is committed at once, which may close the dialog through
     * commitSelection.
     */
    public void setCurrentColor(int color) {
        currentColor = color;
        if (autoSelect) {
            commitSelection();
        }

        invalidate();
    }

    public void setAutoSelection(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Only stored. Layout follows it at the next onSizeChanged.
     */
    public void setAdvancedMode(boolean advancedMode) {
        this.advancedMode = advancedMode;
    }

    /**
     * Declared type of host; commitSelection requires the actual object to be a
     * ColorPickerController.
     */
    public interface ColorPickerHost {
    }
}
