/*
 * Inserts one entity through a shared prepared statement: the subclass binds the values,
 * executeInsert runs it, and release in finally returns the statement even when binding or
 * insertion throws.
 */
package unnamed;

import androidx.room.RoomDatabase;

public abstract class InsertionAdapter<T> extends SharedSqliteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SqlStatement statement, T t);

    public final void insert(T t) {
        SqlStatement acquire = acquire();
        try {
            bind(acquire, t);
            acquire.statement.executeInsert();
        } finally {
            release(acquire);
        }
    }
}
