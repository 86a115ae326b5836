/*
 * ViewBase subclass whose generic newInstance refuses every requested type and names that type in
 * the exception message.
 */
package unnamed;

public final class UnsafeAllocator extends ViewBase {
    /**
     * Always throws UnsupportedOperationException.
     */
    @Override
    public final <T> T newInstance(Class<T> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
