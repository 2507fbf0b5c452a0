/*
 * Deletes the TrueColor row whose pk_truecolor_id equals the passed colour's id. argb is not
 * bound, so a colour whose argb differs from the stored value is still removed.
 */
package app.eltanix.data;

import model.TrueColor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrueColorDeleter extends EntityDeletionOrUpdateAdapter<TrueColor> {
    public TrueColorDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `TrueColor` WHERE `pk_truecolor_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, TrueColor o) {
        statement.bindLong(1, o.pkTrueColorId);
    }
}
