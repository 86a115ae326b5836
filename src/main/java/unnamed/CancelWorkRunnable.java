/*
 * Cancels the work item with the given UUID in one database transaction, then reschedules pending
 * work against the updated database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.UUID;

public final class CancelWorkRunnable extends WorkRunnable {
    public final WorkDatabase workDatabase;
    public final UUID workId;

    @Override public final void cancelWork() {
        WorkDatabase workDb = this.workDatabase;
        RoomDatabase database = workDb.database;
        // If cancelWorkSpecs throws, endTransaction rolls back the cancellation and rescheduling
        // is skipped.
        database.beginTransaction();
        try {
            WorkRunnable.cancelWorkSpecs(
                    workDb,
                    this.workId.toString());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // This runs only after the transaction ends, so schedulers see the committed cancellation.
        WorkerHelper.reschedule(
                workDb.schedulers,
                workDb.database,
                workDb.processor);
    }

    public CancelWorkRunnable(WorkDatabase workDb, UUID workId) {
        super();
        this.workDatabase = workDb;
        this.workId = workId;
    }
}
