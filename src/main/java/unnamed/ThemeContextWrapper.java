/*
 * Below Lollipop, wraps a Context so that getResources and getAssets go through a ResourcesWrapper
 * built from the base context's resources. On newer API levels, or when the context or its
 * resources are already wrapped, wrap returns the context unchanged. Wrappers are cached as weak
 * references in a static list guarded by LOCK. Repeated wrap calls for the same base context
 * therefore return the same wrapper while it is still reachable. The theme getter and setter defer
 * to ContextWrapper.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ThemeContextWrapper extends ContextWrapper {

    public static final Object LOCK = new Object();
    /**
     * Holds only weak references, so the cache does not keep wrappers alive. The list is created
     * lazily on the first wrap that needs it.
     */
    public static ArrayList<WeakReference<ThemeContextWrapper>> instances;

    public static Context wrap(final Context context) {
        // Wrapping is skipped for an existing wrapper and for resources that are already wrapped,
        // which prevents nesting one wrapper inside another.
        final boolean shouldWrap = (!(context instanceof ThemeContextWrapper))
                && ((!(context.getResources() instanceof ResourcesWrapper)))
                && shouldWrap();
        if (!shouldWrap) {
            return context;
        } else {
            // All reads and writes of instances happen under this lock.
            synchronized (LOCK) {
                if (instances == null) {
                    instances = new ArrayList<>();
                } else {
                    // Iterating backwards lets remove(i) run without skipping the element that
                    // shifts into the removed slot.
                    for (int i = instances.size() - 1; i >= 0; i--) {
                        final WeakReference<ThemeContextWrapper> ref = instances.get(i);
                        if (ref == null || ref.get() == null) {
                            instances.remove(i);
                        }
                    }
                    for (int i = instances.size() - 1; i >= 0; i--) {
                        final WeakReference<ThemeContextWrapper> ref = instances.get(i);
                        final ThemeContextWrapper wrapper = ref != null ? ref.get() : null;
                        // The match is by identity of the base context, not by equals.
                        if (wrapper != null && wrapper.getBaseContext() == context) {
                            return wrapper;
                        }
                    }
                }
                // A new wrapper is created only when no live wrapper exists for this context.
                final ThemeContextWrapper wrapper = new ThemeContextWrapper(context);
                instances.add(new WeakReference<>(wrapper));
                return wrapper;
            }
        }
    }

    private static boolean shouldWrap() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public final ResourcesWrapper resources;

    public ThemeContextWrapper(final Context context) {
        super(context);
        // The ResourcesWrapper gets this wrapper and the base context's original resources.
        this.resources = new ResourcesWrapper(this, context.getResources());
    }

    @Override
    public final AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public final Resources getResources() {
        return resources;
    }

    @Override
    public final Resources.Theme getTheme() {
        return super.getTheme();
    }

    @Override
    public final void setTheme(final int resid) {
        super.setTheme(resid);
    }
}
