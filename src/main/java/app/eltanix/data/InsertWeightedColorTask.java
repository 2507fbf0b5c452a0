package app.eltanix.data;

import model.WeightedColor;

import java.util.concurrent.Callable;

public final class InsertWeightedColorTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final WeightedColor weightedColor;

    public InsertWeightedColorTask(WeightedColorDao_Impl dao, WeightedColor weightedColor) {
        this.dao = dao;
        this.weightedColor = weightedColor;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            // The long from insertAndReturnId is the task's result; setTransactionSuccessful()
            // and this return are skipped if it throws.
            final long result = dao.insertAdapter.insertAndReturnId(weightedColor);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
