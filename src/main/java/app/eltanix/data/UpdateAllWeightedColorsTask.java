package app.eltanix.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateAllWeightedColorsTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final List colors;

    public UpdateAllWeightedColorsTask(WeightedColorDao_Impl dao, ArrayList colors) {
        this.dao = dao;
        this.colors = colors;
    }

    @Override
    public final Object call() {
        // n() is reached only when f(colors) returns normally; j() sits in finally, so it runs on
        // every path.
        dao.database.c();
        try {
            dao.updateAdapter.f(colors);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
