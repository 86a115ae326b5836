/*
 * Supplies a lifecycle whose registry is created on the first getLifecycle call, and forwards
 * events to that registry.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleHolder implements HasLifecycle {
    @Override
    public final Lifecycle getLifecycle() {
        if (registry == null) {
            registry = new LifecycleRegistry(this);
        }
        return registry;
    }

    public LifecycleRegistry registry = null;

    /**
     * getLifecycle must have run first; until then registry is null.
     */
    public final void handleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }
}
