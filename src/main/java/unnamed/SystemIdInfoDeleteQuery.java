/*
 * Supplies the SQL for a shared statement that deletes the SystemIdInfo rows whose work spec id
 * equals its one parameter.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class SystemIdInfoDeleteQuery
        extends SharedSqliteStatement {
    public SystemIdInfoDeleteQuery(RoomDatabase database) {
        super(database);
    }
    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
