/*
 * Binds a ColorMix's five fields to an INSERT into EltaNix, in the order of the SQL's column list.
 */
package app.eltanix.data;

import model.ColorMix;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EltaNixInserter extends EntityInsertionAdapter<ColorMix> {
    public EltaNixInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new ColorMix with id 0 is not stored under
        // key 0. OR ABORT makes a constraint clash throw instead of replacing a row.
        return "INSERT OR ABORT INTO `EltaNix` (`pk_eltanix_id`,`name`,`isLoaded`,`fk_truecolor_id_desired`,`fk_truecolor_id_result`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ColorMix value) {
        statement.bindLong(1, value.pkEltaNixId);
        if (value.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.name);
        }
        // isLoaded is stored as 1 or 0, the form the read queries test with isLoaded = 1.
        final int _tmp = value.isLoaded ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.fkTrueColorIdDesired);
        statement.bindLong(5, value.fkTrueColorIdResult);
    }
}
