/*
 * Supplies the SQL and binding that Room's adapter uses to delete a WeightedColor by its primary
 * key.
 */
package app.eltanix.data;

import model.WeightedColor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightedColorDeleter extends EntityDeletionOrUpdateAdapter<WeightedColor> {

    public WeightedColorDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `WeightedColor` WHERE `pk_weightedcolor_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WeightedColor weightedColor) {
        // Only the primary key is bound; the entity's other fields do not affect which row is
        // deleted.
        statement.bindLong(1, weightedColor.pkWeightedColorId);
    }
}
