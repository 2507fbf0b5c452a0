package app.eltanix.data;

import java.util.concurrent.Callable;

import model.TrueColor;

/**
 * Deletes one TrueColor by primary key; n() runs only if the delete returns, and j() runs in every
 * case.
 */
public final class DeleteTrueColorCallable implements Callable<hb.k_2> {
    public final TrueColorDaoImpl dao;
    public final TrueColor trueColor;

    public DeleteTrueColorCallable(TrueColorDaoImpl dao, TrueColor trueColor) {
        this.dao = dao;
        this.trueColor = trueColor;
    }

    @Override
    public final hb.k_2 call() {
        dao.database.c();
        try {
            dao.deleteAdapter.e(trueColor);
            dao.database.n();
            return hb.k_2.a;
        } finally {
            dao.database.j();
        }
    }
}
