package app.eltanix.data;

import entity.WeightedColor;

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
        dao.database.c();
        try {
            // The long from h is the task's result; n() and this return are skipped if h throws.
            final long result = dao.insertAdapter.h(weightedColor);
            dao.database.n();
            return result;
        } finally {
            dao.database.j();
        }
    }
}
