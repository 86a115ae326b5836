/*
 * Room-style data access for a Preference table keyed by string. insert writes a name and
 * timestamp pair through the insertion adapter inside a transaction. findLongValue reads the
 * long_value stored for a key.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public class PreferenceDao implements dg {

    public final RoomDatabase database;
    public final PreferenceInsertionAdapter insertAdapter;

    public PreferenceDao(RoomDatabase database) {

         this.database=database;
         this.insertAdapter = new PreferenceInsertionAdapter(database);
    }

    public void insert(NameTimestampPair value) {
        // Fails at once if called inside a suspending transaction. endTransaction in finally rolls
        // back unless setTransactionSuccessful has run.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns null both when no row matches and when the stored value is SQL NULL. The cursor is
     * closed and the query object released in finally.
     */
    public Long findLongValue(String key) {
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, key);
        this.database.assertNotSuspendingTransaction();
        Long value = null;
        Cursor query = this.database.query(acquire);
        try {
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    value = query.getLong(0);
                }
            }
            return value;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
