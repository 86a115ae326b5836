package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Utility for retrieving localized strings from resource bundles.
 * <p>
 * Resolves localization keys prefixed with '$' by querying the appropriate
 * ResourceBundle. If a key maps to another localized key (nested indirection),
 * the lookup is resolved recursively.
 */
public class BundleLookup {
	public static final Logger LOGGER = Logger.getLogger(BundleLookup.class.getName());

	/**
	 * Return the localized value of key.
	 *
	 * @param key to use
	 * @param bundle name of the bundle to use
	 * @return the value, an empty string for a null value, the key itself if a '$' key is missing, or null
	 */
	public static String getLocalizedString(String key, final String bundle) {
		ResourceBundle resources = null;
		try {
			resources = ResourceBundle.getBundle(bundle);
		} catch (final MissingResourceException e) {
			LOGGER.config("ResourceBundle not found : ".concat(bundle));
		}
		if (resources != null) {
			try {
				String lookupKey = key;
				// One leading '$' is dropped, so "$title" and "title" read the same entry.
				if (key.startsWith("$")) {
					lookupKey = key.substring(1);
				}
				String localizedString = (String) resources.getObject(lookupKey);
				if (localizedString != null) {
					if (localizedString.startsWith("$")) {
						// A value that itself starts with '$' is looked up again in the same
						// bundle, following the chain until it reaches a plain value.
						localizedString = getLocalizedString(localizedString, bundle);
					}
				} else {
					localizedString = "";
				}
				return localizedString;
			} catch (final MissingResourceException e) {
				// A missing '$' key returns the key unchanged, so callers get displayable text; a
				// missing plain key is logged and gives null.
				if (key.startsWith("$")) {
					return key;
				}
				LOGGER.config("Key not found (" + bundle + "): " + key);
				return null;
			}
		}
		return null;
	}

}
