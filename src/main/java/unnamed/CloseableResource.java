package unnamed;

import java.io.Closeable;

/**
 * <p>
 * A resource that must be closed explicitly using the method
 * {@link #close}.
 */
public interface CloseableResource extends Closeable {
}
