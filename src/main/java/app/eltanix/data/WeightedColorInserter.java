/*
 * Tells Room's insertion adapter how to write a WeightedColor: createQuery supplies the statement,
 * and bind fills its four placeholders from the entity's fields.
 */
package app.eltanix.data;

import model.WeightedColor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightedColorInserter extends EntityInsertionAdapter<WeightedColor> {

    public WeightedColorInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL rather than 0; OR ABORT stops the statement on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `WeightedColor` (`pk_weightedcolor_id`,`fk_eltanix_id`,`amount`,`fk_truecolor_id`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WeightedColor weightedColor) {
        // Positions follow the column list in createQuery: 1 id, 2 mix link, 3 amount, 4 colour
        // link. Reordering either side silently puts values in the wrong columns.
        statement.bindLong(1, weightedColor.pkWeightedColorId);
        statement.bindLong(2, weightedColor.fkEltaNixId);
        statement.bindLong(3, weightedColor.amount);
        statement.bindLong(4, weightedColor.fkTrueColorId);
    }
}
