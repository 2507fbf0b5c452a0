/*
 * Deletes one EltaNix row per ColorMix, matched only by pk_eltanix_id. No other field of the
 * passed ColorMix is read, so stale names or flags do not stop the delete.
 */
package app.eltanix.data;

import model.ColorMix;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EltaNixDeleter extends EntityDeletionOrUpdateAdapter<ColorMix> {
    public EltaNixDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `EltaNix` WHERE `pk_eltanix_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ColorMix o) {
        statement.bindLong(1, o.pkEltaNixId);
    }
}
