package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The database holding the queue table of bundles waiting for upload. */
public class QueueDatabase extends RuntimeComponent {
    public SQLiteDatabase database;

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /** Counts one more upload attempt for each of the rows. */
    public void markRetried(List rowIds) {
        for (Object id : rowIds) database.execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[] {id});
    }
}
