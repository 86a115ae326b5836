/*
 * A Drawable that passes drawing, size, padding, state, level, tint, alpha and filter settings on
 * to one inner drawable. It registers itself as that inner drawable's callback, so invalidate and
 * schedule requests from the inner drawable come back through this wrapper and are sent on as the
 * wrapper's own. Bounds and level changes on the wrapper are pushed down to the inner drawable, so
 * callers use only the wrapper.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class WrappedDrawable extends Drawable implements Drawable.Callback {

	/**
	 * Most methods use this field without a null check, so a null inner drawable makes them throw
	 * NullPointerException.
	 */
	public Drawable wrappedDrawable;

	public WrappedDrawable(Drawable wrappedDrawable) {

		if (this.wrappedDrawable != null) {

			this.wrappedDrawable.setCallback(null);
		}

		this.wrappedDrawable = wrappedDrawable;

		if (wrappedDrawable != null) {

			// Without this registration the inner drawable's redraw and animation requests would
			// not reach invalidateDrawable and scheduleDrawable below.
			wrappedDrawable.setCallback(this);
		}
	}

	@Override
	public final boolean isAutoMirrored() {

		return wrappedDrawable.isAutoMirrored();
	}

	@Override
	public final void setAutoMirrored(boolean mirrored) {

		wrappedDrawable.setAutoMirrored(mirrored);
	}

	@Override
	public void setHotspot(float x, float y) {

		// Hotspots exist only from LOLLIPOP. On older versions the call is silently ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			wrappedDrawable.setHotspot(x, y);
		}
	}

	@Override
	public void setHotspotBounds(int left, int top, int right, int bottom) {

		// Same LOLLIPOP guard as setHotspot.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			wrappedDrawable.setHotspotBounds(left, top, right, bottom);
		}
	}

	@Override
	public void draw(Canvas canvas) {

		wrappedDrawable.draw(canvas);
	}

	@Override
	public final int getChangingConfigurations() {

		return wrappedDrawable.getChangingConfigurations();
	}

	/**
	 * Returns the inner drawable's current drawable, not this wrapper.
	 */
	@Override
	public final Drawable getCurrent() {

		return wrappedDrawable.getCurrent();
	}

	@Override
	public final int getIntrinsicHeight() {

		return wrappedDrawable.getIntrinsicHeight();
	}

	@Override
	public final int getIntrinsicWidth() {

		return wrappedDrawable.getIntrinsicWidth();
	}

	@Override
	public final int getMinimumHeight() {

		return wrappedDrawable.getMinimumHeight();
	}

	@Override
	public final int getMinimumWidth() {

		return wrappedDrawable.getMinimumWidth();
	}

	@Override
	public final int getOpacity() {

		return wrappedDrawable.getOpacity();
	}

	/**
	 * Fills padding with the inner drawable's padding and returns whether it has any.
	 */
	@Override
	public final boolean getPadding(Rect padding) {

		return wrappedDrawable.getPadding(padding);
	}

	@Override
	public final int[] getState() {

		return wrappedDrawable.getState();
	}

	@Override
	public final Region getTransparentRegion() {

		return wrappedDrawable.getTransparentRegion();
	}

	/**
	 * Passes the request on as this wrapper's own, so it reaches the view holding the wrapper. The
	 * who argument is ignored.
	 */
	@Override
	public final void invalidateDrawable(Drawable who) {

		invalidateSelf();
	}

	@Override
	public final boolean isStateful() {

		return wrappedDrawable.isStateful();
	}

	@Override
	public final void jumpToCurrentState() {

		wrappedDrawable.jumpToCurrentState();
	}

	/**
	 * Runs after setBounds on the wrapper and keeps the inner bounds equal to the wrapper's.
	 */
	@Override
	public final void onBoundsChange(Rect bounds) {

		wrappedDrawable.setBounds(bounds);
	}

	/**
	 * The returned flag tells Drawable.setLevel whether the wrapper needs redrawing.
	 */
	@Override
	public final boolean onLevelChange(int level) {

		return wrappedDrawable.setLevel(level);
	}

	/**
	 * Like invalidateDrawable, it re-issues the inner drawable's animation frames as the wrapper's
	 * own, ignoring who.
	 */
	@Override
	public final void scheduleDrawable(Drawable who, Runnable what, long when) {

		scheduleSelf(what, when);
	}

	@Override
	public final void setAlpha(int alpha) {

		wrappedDrawable.setAlpha(alpha);
	}

	@Override
	public final void setChangingConfigurations(int configs) {

		wrappedDrawable.setChangingConfigurations(configs);
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {

		wrappedDrawable.setColorFilter(colorFilter);
	}

	@Override
	public final void setDither(boolean dither) {

		wrappedDrawable.setDither(dither);
	}

	@Override
	public final void setFilterBitmap(boolean filterBitmap) {

		wrappedDrawable.setFilterBitmap(filterBitmap);
	}

	/**
	 * Because this overrides the public setter, the state array goes only to the inner drawable.
	 * getState reads it back from the inner drawable.
	 */
	@Override
	public boolean setState(int[] stateSet) {

		return wrappedDrawable.setState(stateSet);
	}

	@Override
	public final void setTint(int tintColor) {

		wrappedDrawable.setTint(tintColor);
	}

	@Override
	public final void setTintList(ColorStateList tint) {

		wrappedDrawable.setTintList(tint);
	}

	@Override
	public final void setTintMode(PorterDuff.Mode tintMode) {

		wrappedDrawable.setTintMode(tintMode);
	}

	/**
	 * The super call records the wrapper's own visibility, which isVisible reports.
	 */
	@Override
	public boolean setVisible(boolean visible, boolean restart) {

		return super.setVisible(visible, restart) || wrappedDrawable.setVisible(visible, restart);
	}

	@Override
	public final void unscheduleDrawable(Drawable who, Runnable what) {

		unscheduleSelf(what);
	}
}
