package app.eltanix.data;

import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateAllWeightedColorsTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final List colors;

    public UpdateAllWeightedColorsTask(WeightedColorDao_Impl dao, List colors) {
        this.dao = dao;
        this.colors = colors;
    }

    @Override
    public final Object call() {
        // setTransactionSuccessful() is reached only when handleMultiple(colors) returns
        // normally; endTransaction() sits in finally, so it runs on
        // every path.
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handleMultiple(colors);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
