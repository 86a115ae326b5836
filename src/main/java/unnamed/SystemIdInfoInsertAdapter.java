/*
 * Supplies the insert SQL for SystemIdInfo and binds one object to it: parameter 1 is the work
 * spec id, or NULL when absent, and parameter 2 is the system id. INSERT OR REPLACE replaces a
 * conflicting row instead of failing.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class SystemIdInfoInsertAdapter extends InsertionAdapter {
    public SystemIdInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(
            SqlStatement statement,
            Object value) {
        SystemIdInfo info;
        info = (SystemIdInfo) value;
        String id = info.workSpecId;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        statement.bindLong(2, info.systemId);
    }
}
