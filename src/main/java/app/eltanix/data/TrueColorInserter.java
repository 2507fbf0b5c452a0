/*
 * Inserts one TrueColor, binding id and then argb in the column order of the SQL.
 */
package app.eltanix.data;

import model.TrueColor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrueColorInserter extends EntityInsertionAdapter<TrueColor> {
    public TrueColorInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, and OR ABORT makes a key clash throw rather than
        // overwrite a row.
        return "INSERT OR ABORT INTO `TrueColor` (`pk_truecolor_id`,`argb`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, TrueColor value) {
        statement.bindLong(1, value.pkTrueColorId);
        statement.bindLong(2, value.argb);
    }
}
