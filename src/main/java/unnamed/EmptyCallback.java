/*
 * Shared ResultCallback singleton whose onResult first checks its argument for null and then
 * throws.
 */
package unnamed;

public final class EmptyCallback implements ResultCallback {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public final void onResult(CallbackValue result) {
        result.getClass();
        // always fails with a NullPointerException
        throw null;
    }
}
