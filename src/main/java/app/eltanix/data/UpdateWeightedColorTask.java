/*
 * Writes one WeightedColor back to its row inside a transaction through the dao's updateAdapter,
 * returning Unit.INSTANCE.
 */
package app.eltanix.data;

import model.WeightedColor;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateWeightedColorTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final WeightedColor weightedColor;

    /**
     * The entity is read only when call() runs; its pkWeightedColorId picks the row, and an id
     * that matches no row updates nothing.
     */
    public UpdateWeightedColorTask(WeightedColorDao_Impl dao, WeightedColor weightedColor) {
        this.dao = dao;
        this.weightedColor = weightedColor;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            // endTransaction() in finally runs on every path; setTransactionSuccessful() is
            // reached only after handle returns without
            // throwing.
            dao.updateAdapter.handle(weightedColor);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
