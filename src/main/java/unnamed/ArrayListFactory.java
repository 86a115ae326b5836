/*
 * A Supplier that returns a new, empty ArrayList on every get.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory
    implements Supplier<Object>
{

    public final Object get()
    {
        return new ArrayList<>();
    }
}
