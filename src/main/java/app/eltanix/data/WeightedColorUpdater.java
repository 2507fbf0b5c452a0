/*
 * Supplies the SQL and bindings that Room's adapter uses to overwrite every column of a
 * WeightedColor row, found by its primary key.
 */
package app.eltanix.data;

import model.WeightedColor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightedColorUpdater extends EntityDeletionOrUpdateAdapter<WeightedColor> {

    public WeightedColorUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `WeightedColor` SET `pk_weightedcolor_id` = ?,`fk_eltanix_id` = ?,`amount` = ?,`fk_truecolor_id` = ? WHERE `pk_weightedcolor_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WeightedColor weightedColor) {
        // There are five bindings: 1 to 4 set the columns in SQL order, and 5 repeats the key for
        // the WHERE clause, so the key is written back unchanged.
        statement.bindLong(1, weightedColor.pkWeightedColorId);
        statement.bindLong(2, weightedColor.fkEltaNixId);
        statement.bindLong(3, weightedColor.amount);
        statement.bindLong(4, weightedColor.fkTrueColorId);
        statement.bindLong(5, weightedColor.pkWeightedColorId);
    }
}
