/*
 * Rewrites the argb of the TrueColor row that has the same pk_truecolor_id.
 */
package app.eltanix.data;

import model.TrueColor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrueColorUpdater extends EntityDeletionOrUpdateAdapter<TrueColor> {
    public TrueColorUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `TrueColor` SET `pk_truecolor_id` = ?,`argb` = ? WHERE `pk_truecolor_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, TrueColor value) {
        statement.bindLong(1, value.pkTrueColorId);
        statement.bindLong(2, value.argb);
        // Index 3 repeats the id as the WHERE key, so the row is found by its id and the SET
        // leaves the id as it was.
        statement.bindLong(3, value.pkTrueColorId);
    }
}
