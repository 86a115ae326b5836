/*
 * Value factory that returns a new, empty TreeSet on each create call.
 */
package unnamed;

import java.util.TreeSet;

public final class TreeSetFactory implements ValueFactory<Object>
{
	@Override
	public final Object create()
	{
		return new TreeSet<>();
	}
}
