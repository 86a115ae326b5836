/*
 * Binds a NameTimestampPair into an insert-or-replace statement for the Preference table, with the
 * name as key and the timestamp as long_value.
 */
package unnamed;

import androidx.room.RoomDatabase;

public class PreferenceInsertionAdapter extends InsertionAdapter {

    public PreferenceInsertionAdapter(RoomDatabase database) {

        super(database);
    }

    public String createQuery() {
        // OR REPLACE means a second insert for an existing key overwrites its value.
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    public void bind(SqlStatement stmt, Object val) {

        NameTimestampPair t = (NameTimestampPair) val;
        String key = t.name;
        // A null field binds as SQL NULL, and the indices are 1-based to match the placeholders.
        if (key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, key);
        }
        Long longValue = t.timestamp;
        if (longValue == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, longValue);
        }
    }
}
