/*
 * Declares one accessor that returns the implementer's CacheRegistry.
 */
package unnamed;

public interface ViewModelStoreOwner {
    CacheRegistry getViewModelStore();
}
