package app.eltanix.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.TrueColor;

/**
 * Passes the whole list to f inside one c() and j() pair; n() is skipped when f throws.
 */
public final class UpdateTrueColorListCallable implements Callable<hb.k_2> {
    public final TrueColorDaoImpl dao;
    public final List<TrueColor> trueColors;

    public UpdateTrueColorListCallable(TrueColorDaoImpl dao, ArrayList<TrueColor> trueColors) {
        this.dao = dao;
        this.trueColors = trueColors;
    }

    @Override
    public final hb.k_2 call() {
        dao.database.c();
        try {
            dao.updateAdapter.f(trueColors);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
