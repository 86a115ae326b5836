/*
 * Callback that receives a single Outcome carrying a result of type T.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(Outcome<T> result);
}
