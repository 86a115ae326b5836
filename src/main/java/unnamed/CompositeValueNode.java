/*
 * Holds an ordered list of child ValueNodes for callers to iterate; it has a string value only
 * through a single child, and it compares and hashes by its list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeValueNode
        extends ValueNode
        implements Iterable<ValueNode> {

    public final ArrayList items = new ArrayList();

    @Override
    public final String asString() {
        ArrayList list = items;
        // With zero or several children there is no single string, so this throws
        // IllegalStateException.
        if (list.size() != 1) {
            throw new IllegalStateException();
        }

        return ((ValueNode) list.get(0)).asString();
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || o instanceof CompositeValueNode && ((CompositeValueNode) o).items.equals(items);
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final Iterator<ValueNode> iterator() {
        return items.iterator();
    }
}
