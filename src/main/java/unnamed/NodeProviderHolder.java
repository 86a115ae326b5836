/*
 * Holds an AccessibilityNodeProvider in an immutable field typed as Object.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Holds an accessibility node provider.
 */
public final class NodeProviderHolder {

    public final Object provider;

    public NodeProviderHolder(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
