package app.eltanix.data;

import java.util.concurrent.Callable;

import model.ColorMix;

/**
 * Deletes one mix by primary key; n() is skipped if the delete throws, while j() always runs.
 */
public final class DeleteEltaNixCallable implements Callable<hb.k_2> {
    public final EltaNixDaoImpl dao;
    public final ColorMix mix;

    public DeleteEltaNixCallable(EltaNixDaoImpl dao, ColorMix eltaNix) {
        this.dao = dao;
        this.mix = eltaNix;
    }

    @Override
    public final hb.k_2 call() {
        dao.database.c();
        try {
            dao.deleteAdapter.e(mix);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
