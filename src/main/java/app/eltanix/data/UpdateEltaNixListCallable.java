package app.eltanix.data;

import java.util.List;
import java.util.concurrent.Callable;

import model.ColorMix;

/**
 * Passes the whole list to f inside one c() and j() pair; n() is reached only if f returns without
 * throwing.
 */
public final class UpdateEltaNixListCallable implements Callable<hb.k_2> {
    public final EltaNixDaoImpl dao;
    public final List<ColorMix> mixes;

    public UpdateEltaNixListCallable(EltaNixDaoImpl dao, List<ColorMix> mixes) {
        this.dao = dao;
        this.mixes = mixes;
    }

    @Override
    public final hb.k_2 call() {
        dao.database.c();
        try {
            dao.updateAdapter.f(mixes);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
