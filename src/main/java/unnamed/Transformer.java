/*
 * Single-method interface that maps a TransformInput to an Object result.
 */
package unnamed;

public interface Transformer<T> {

    public abstract Object transform(TransformInput input);
}
