/*
 * Writes every field of a ColorMix back to the EltaNix row that has the same pk_eltanix_id.
 */
package app.eltanix.data;

import model.ColorMix;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EltaNixUpdater extends EntityDeletionOrUpdateAdapter<ColorMix> {
    public EltaNixUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint clash throw and undoes this statement.
        return "UPDATE OR ABORT `EltaNix` SET `pk_eltanix_id` = ?,`name` = ?,`isLoaded` = ?,`fk_truecolor_id_desired` = ?,`fk_truecolor_id_result` = ? WHERE `pk_eltanix_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ColorMix value) {
        statement.bindLong(1, value.pkEltaNixId);
        if (value.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.name);
        }
        final int _tmp = value.isLoaded ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.fkTrueColorIdDesired);
        statement.bindLong(5, value.fkTrueColorIdResult);
        // Index 6 is the WHERE key and takes the same pkEltaNixId as index 1. The row is therefore
        // found by its id and its id stays unchanged, and an id with no row updates nothing.
        statement.bindLong(6, value.pkEltaNixId);
    }
}
