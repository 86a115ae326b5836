package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.stungun.free.R;

public abstract class ToolbarLayout extends ViewGroup {
    public boolean hoverBlocked;
    public final Marker tracker = new Marker();
    public int contentHeight;
    public boolean touchBlocked;

    public final class Marker {
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedValue popupTheme = new TypedValue();
        if (context.getTheme().resolveAttribute(
                R.attr.actionBarPopupTheme, popupTheme, true)) {
            if (popupTheme.resourceId != 0) {
                //noinspection ResultOfObjectAllocationIgnored
                new ContextThemeWrapper(context, popupTheme.resourceId);
            }
        }
    }

    /**
     * Measures a child view and returns the remaining available width.
     *
     * @param view        the view to measure
     * @param available   the remaining available width
     * @param heightSpec  the height measure spec
     * @return adjusted available width
     */
    public static int measureAndGetRemaining(View view, int available, int heightSpec) {
        // The child may take at most the remaining width; the result never goes below 0. For 300
        // available and a 120-wide child, 180 is left.
        view.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), heightSpec);
        return Math.max(0, available - view.getMeasuredWidth() - (0));
    }

    /**
     * Lays out a child view and returns the offset for the next child.
     *
     * @param view        the view to layout
     * @param offset      starting horizontal offset
     * @param paddingTop  top padding
     * @param innerHeight inner height available
     * @param rightToLeft if true, layout right-to-left
     * @return width of the laid out child, negative when laid out right-to-left
     */
    public static int layoutChildAndGetOffset(View view, int offset, int paddingTop, int innerHeight,
                                              boolean rightToLeft) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Centres the child vertically: padding 4, inner height 48 and child height 20 give top 4
        // + 14 = 18.
        int top = paddingTop + (innerHeight - height) / 2;
        if (rightToLeft) {
            // Right-to-left, offset is the child's right edge; the negative return moves the
            // caller's offset leftwards by the child's width.
            view.layout(offset - width, top, offset, top + height);
            return -width;
        } else {
            view.layout(offset, top, offset + width, top + height);
            return width;
        }
    }

    /**
     * Returns the effective visibility for animation purposes.
     *
     * @return current visibility
     */
    public int getAnimatedVisibility() {
        return getVisibility();
    }

    /**
     * Returns the configured content height.
     *
     * @return content height in pixels
     */
    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads the action bar style so the content height follows the new configuration.
        TypedArray a = getContext().obtainStyledAttributes(null,
                ClassTags.ACTION_BAR, R.attr.actionBarStyle, 0);
        // Falls back to 0 when the style has no value at that index; setContentHeight then
        // requests a new layout.
        setContentHeight(a.getLayoutDimension(13, 0));
        a.recycle();
    }

    /**
     * Forwards hover events, ignoring the rest of a hover sequence whose enter event was not handled.
     */
    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // A new hover sequence always starts unblocked.
            hoverBlocked = false;
        }
        if (!hoverBlocked) {
            final boolean handled = super.onHoverEvent(ev);
            // If the enter event went unhandled, the rest of that hover sequence is not forwarded.
            if ((action == MotionEvent.ACTION_HOVER_ENTER) && !handled) {
                hoverBlocked = true;
            }
        }
        // Cleared after exit or cancel so the next sequence is forwarded again.
        if ((action == MotionEvent.ACTION_HOVER_EXIT) || (action ==
                MotionEvent.ACTION_CANCEL)) {
            hoverBlocked = false;
        }
        // Always consumes hover events, so they never reach the parent.
        return true;
    }

    /**
     * Forwards touch events, ignoring the rest of a gesture whose down event was not handled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture always starts unblocked.
            touchBlocked = false;
        }
        if (!touchBlocked) {
            final boolean handled = super.onTouchEvent(ev);
            // If the down event went unhandled, the rest of the gesture is not forwarded.
            if ((action == MotionEvent.ACTION_DOWN) && !handled) {
                touchBlocked = true;
            }
        }
        // Cleared after up or cancel so the next gesture is forwarded again.
        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
            touchBlocked = false;
        }
        // Always consumes touches, so they never reach views behind this one.
        return true;
    }

    /**
     * Sets the content height and triggers a layout pass.
     *
     * @param height new content height in pixels
     */
    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    /**
     * Sets visibility if changed from current.
     *
     * @param visibility new visibility value
     */
    @Override
    public void setVisibility(int visibility) {
        // Setting the current visibility again does nothing.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }
}
