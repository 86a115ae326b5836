/*
 * Restores and saves a registry's state under one fixed Bundle key for a lifecycle owner. Call a
 * once while the owner's lifecycle is still INITIALIZED: it adds a Recreator and a registry
 * observer, keeps the restored Bundle and marks the registry restored. b later writes that Bundle
 * back, merged with every provider's current output.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.d;

import java.util.Map;

import unnamed.uh;
import unnamed.wh;

public final class b {

    public final wh a;
    public final a b;

    public b(wh lifecycleOwner) {
        this.a = lifecycleOwner;
        this.b = new a();
    }

    public final void a(Bundle savedState) {
        Lifecycle lifecycle = this.a.getLifecycle();
        if (((d)lifecycle).b != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            lifecycle.a(new Recreator(this.a));
            a registry = this.b;
            // A second call throws, so restore happens at most once per registry.
            if (registry.c) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                if (savedState != null) {
                    registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }

                lifecycle.a(new SavedStateRegistry$1(registry));
                registry.c = true;
            }
        }
    }

    /**
     * Restored entries are copied first so keys with no registered provider still survive a save;
     * a provider under the same key overwrites its old entry.
     */
    public final void b(Bundle outBundle) {
        a registry = this.b;
        Bundle components = new Bundle();
        Bundle restoredState = registry.b;
        if (restoredState != null) {
            components.putAll(restoredState);
        }

        // the iterator is registered with the map so that it survives concurrent removals
        uh.d iterator = registry.a.new d();
        registry.a.d.put(iterator, Boolean.FALSE);

        while(iterator.hasNext()) {
            Map.Entry<String, a.b> entry = (Map.Entry)iterator.next();
            components.putBundle((String)entry.getKey(), ((a.b)entry.getValue()).a());
        }

        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
