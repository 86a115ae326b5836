/*
 * Room access for SystemIdInfo rows, each pairing a work spec id with a system id. getByWorkSpecId
 * runs a one-argument query and maps at most its first row. deleteByWorkSpecId binds and runs the
 * shared delete statement. The insert adapter built in the constructor prepares inserts.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class SystemIdInfoDao
        implements SystemIdInfoAccess {
    public final RoomDatabase database;
    public final SystemIdInfoInsertAdapter insertAdapter;
    public final SystemIdInfoDeleteQuery deleteQuery;

    public SystemIdInfoDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new SystemIdInfoInsertAdapter(database);
        deleteQuery = new SystemIdInfoDeleteQuery(database);
    }

    public final SystemIdInfo getByWorkSpecId(String id) {
        SqlQuery query = SqlQuery.obtain(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // A null id binds SQL NULL, and work_spec_id=NULL matches no row, so the result is then
        // null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        database.b();
        Cursor cursor = database.g(query);
        try {
            int columnIndex = ViewUtils.getColumnIndexSafe(cursor, "work_spec_id");
            int columnIndexSystemId = ViewUtils.getColumnIndexSafe(cursor, "system_id");
            SystemIdInfo info = null;
            // Only the first row is read; with no rows the method returns null.
            if (cursor.moveToFirst()) {
                String workSpecId = cursor.getString(columnIndex);
                int systemId = cursor.getInt(columnIndexSystemId);
                info = new SystemIdInfo(workSpecId, systemId);
            }

            return info;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void deleteByWorkSpecId(String id) {
        database.b();
        SharedSqliteStatement stmt = deleteQuery;
        // The shared statement is taken here and handed back in the finally block after it runs.
        SqlStatement statement = stmt.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        RoomDatabase roomDatabase = database;
        roomDatabase.c();
        try {
            statement.execute();
            roomDatabase.h();
        } finally {
            roomDatabase.f();
            stmt.release(statement);
        }
    }
}
