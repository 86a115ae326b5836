package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Components provider */
public interface ComponentsProvider
{
	/**
	 * Returns the components of the given registrar.
	 *
	 * @param registrar the registrar to read
	 * @return The list of {@link ComponentSpec}s.
	 */
	List<ComponentSpec<?>> getComponents(final ComponentRegistrar registrar);
}
