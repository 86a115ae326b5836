/*
 * Splits the view into a border layout: a full-width top strip, a middle row and a full-width
 * bottom strip stacked vertically. The middle row holds left, center and right slots side by side.
 * The middle row takes all height the top and bottom strips leave over, and the center slot takes
 * all width the left and right slots leave over. Each slot is a LinearLayout that the setters
 * empty and then refill with at most one child view. Callers can also reach each slot through its
 * field or getter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class BorderContainerLayout extends LinearLayout {

    public final LinearLayout bottomContainer;
    public final LinearLayout centerContainer;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final LinearLayout topContainer;

    /**
     * The middle row gets weight 1 and is added between top and bottom, so the strips measure to
     * their content and the row fills what remains. Inside the row, only the center has weight 1,
     * so left and right measure to their content first.
     */
    public BorderContainerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topContainer = new LinearLayout(context);
        topContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(topContainer);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        linearLayout.setOrientation(HORIZONTAL);
        leftContainer = new LinearLayout(context);
        leftContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linearLayout.addView(leftContainer);
        centerContainer = new LinearLayout(context);
        centerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        linearLayout.addView(centerContainer);
        rightContainer = new LinearLayout(context);
        rightContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linearLayout.addView(rightContainer);
        addView(linearLayout);
        bottomContainer = new LinearLayout(context);
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomContainer);
    }

    /**
     * Each call replaces any earlier child. A null view collapses the strip by resetting its
     * minimum height to 0. Otherwise a negative minHeight is clamped, so -5 becomes 0 and 48 stays
     * 48, and the view is stretched to fill the strip.
     */
    public final void fillBottom(View view, int minHeight) {
        bottomContainer.removeAllViews();
        if (view == null) {
            bottomContainer.setMinimumHeight(0);
        } else {
            bottomContainer.setMinimumHeight(Math.max(minHeight, 0));
            bottomContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public final void fillTop(View view, int minHeight) {
        topContainer.removeAllViews();
        if (view == null) {
            topContainer.setMinimumHeight(0);
        } else {
            topContainer.setMinimumHeight(Math.max(minHeight, 0));
            topContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public LinearLayout getBottomContainer() {
        return bottomContainer;
    }

    public LinearLayout getCenterContainer() {
        return centerContainer;
    }

    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public LinearLayout getTopContainer() {
        return topContainer;
    }

    public void setBottom(View view) {
        fillBottom(view, 0);
    }

    /**
     * The layout params are set on the view itself, overwriting any it carried, so the view always
     * fills the center slot.
     */
    public void setCenter(View view) {
        centerContainer.removeAllViews();
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            centerContainer.addView(view);
        }
    }

    /**
     * The minimum width is reset to 0 on every call, so an empty slot takes no width. A non-null
     * view keeps its own width and spans the full row height.
     */
    public void setLeft(View view) {
        leftContainer.removeAllViews();
        leftContainer.setMinimumWidth(0);
        if (view != null) {
            leftContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setRight(View view) {
        rightContainer.removeAllViews();
        rightContainer.setMinimumWidth(0);
        if (view != null) {
            rightContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setTop(View view) {
        fillTop(view, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        bottomContainer.setVisibility(visibility);
        topContainer.setVisibility(visibility);
        rightContainer.setVisibility(visibility);
        leftContainer.setVisibility(visibility);
        centerContainer.setVisibility(visibility);
    }
}
