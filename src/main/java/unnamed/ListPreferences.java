package unnamed;

import android.content.Context;

/**
 * Class containing methods used to create preference lists.
 */
public final class ListPreferences {

	public static LocalizedListPreference createListPreference(Context userContext, String key, String value, String... values) {

		// Entries are translated labels. Entry values stay the raw strings, so stored values do
		// not depend on the language. An empty values array yields an empty list.
		int translatedListLength = values.length;

		String[] entries = new String[translatedListLength];

		for (int i = 0; i < translatedListLength; i++) {

			entries[i] = translate(values[i]);
		}

		LocalizedListPreference listPreference = new LocalizedListPreference(userContext);

		listPreference.setKey(key);

		listPreference.setTitle(translate(key));

		listPreference.setEntries(entries);

		listPreference.setEntryValues(values);

		listPreference.setDefaultValue(value);

		listPreference.setOnPreferenceChangeListener(new NoOpChangeListener());

		return listPreference;
	}

	/**
	 * A null or empty lookup result falls back to DefaultStrings.fromKey(key).
	 */
	public static String translate(String key) {

		String translation = PreferenceStrings.lookup(key, "structure");
		
		if (translation == null) {

			translation = "";
		}

		return translation.length() == 0 ? DefaultStrings.fromKey(key) : translation;
	}
}
