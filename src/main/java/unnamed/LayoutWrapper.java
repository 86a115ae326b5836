/*
 * Builds the wrapper from the view's own context and adds the view at wrap-content size with a
 * center-in-parent rule. The wrapper's fill-parent params come from one shared static object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

/**
 * Wraps a View, centered, in a RelativeLayout that fills its parent.
 */
@SuppressWarnings("WeakerAccess")
public final class LayoutWrapper {
    /**
     * One instance is shared by every wrapper, so changing it affects all of them.
     */
    public static final RelativeLayout.LayoutParams CENTER_PARAMS =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static Method cachedMethod;

    public static RelativeLayout wrapInCenteredLayout(View view) {
        RelativeLayout relativeLayout = new RelativeLayout(view.getContext());
        relativeLayout.setLayoutParams(CENTER_PARAMS);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The view must not already have a parent, because addView rejects a view that is attached
        // elsewhere.
        relativeLayout.addView(view, params);

        return relativeLayout;
    }
}
