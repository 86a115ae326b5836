/*
 * Runnable that hands a stored result to a Consumer when run; CallbackTask posts it to a Handler.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    @SuppressWarnings("rawtypes")
    public final Consumer callback;
    public final Object result;

    @SuppressWarnings("unchecked")
    public ResultDelivery(final Consumer callback, final Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.accept(this.result);
    }
}
