/*
 * Builds preference widgets whose titles and labels come from translate. translate tries a
 * localized bundle string first and falls back to a string resource.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;

/**
 * Class containing methods used to create preference lists.
 */
public final class ListPreferences {

	/**
	 * Each entry is the translated label of the raw value in the same position, and the raw values
	 * are what gets saved. Example: values "on","off" give the labels translate("on") and
	 * translate("off"). The value argument becomes the default.
	 */
	public static LocalizedListPreference createListPreference(Context userContext, String key, String value, String... values) {

		int translatedListLength = values.length;

		String[] entries = new String[translatedListLength];

		for (int i = 0; i < translatedListLength; i++) {

			entries[i] = translate(values[i]);
		}

		LocalizedListPreference listPreference = new LocalizedListPreference(userContext);

		listPreference.setKey(key);

		// The key serves both as the storage key and as the lookup key for the title.
		listPreference.setTitle(translate(key));

		listPreference.setEntries(entries);

		listPreference.setEntryValues(values);

		listPreference.setDefaultValue(value);

		listPreference.setOnPreferenceChangeListener(new ListPreferenceSummaryListener());

		return listPreference;
	}

	/**
	 * A checkbox, checked by default, titled by its key.
	 */
	public static CheckBoxPreference createCheckBox(Context userContext, String key) {
		CheckBoxPreference checkBox = new CheckBoxPreference(userContext);
		checkBox.setKey(key);
		checkBox.setTitle(translate(key));
		checkBox.setDefaultValue(true);
		return checkBox;
	}

	/**
	 * A null or empty lookup result falls back to ResourceStrings.getStringResource(key).
	 */
	public static String translate(String key) {

		// A null result is turned into an empty string, so both cases reach the resource fallback.
		String translation = BundleLookup.getLocalizedString(key, "structure");
		
		if (translation == null) {

			translation = "";
		}

		return translation.length() == 0 ? ResourceStrings.getStringResource(key) : translation;
	}
}
