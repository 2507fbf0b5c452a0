package app.eltanix.data;

import entity.WeightedColor;

import java.util.concurrent.Callable;

public final class DeleteWeightedColorTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final WeightedColor weightedColor;

    public DeleteWeightedColorTask(WeightedColorDao_Impl dao, WeightedColor weightedColor) {
        this.dao = dao;
        this.weightedColor = weightedColor;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            // j() in finally runs on every path; n() is reached only after e returns without
            // throwing.
            dao.deleteAdapter.e(weightedColor);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
