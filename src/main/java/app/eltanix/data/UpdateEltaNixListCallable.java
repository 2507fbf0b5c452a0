package app.eltanix.data;

import java.util.List;
import java.util.concurrent.Callable;

import model.ColorMix;
import kotlin.Unit;

/**
 * Passes the whole list to handleMultiple inside one beginTransaction() and endTransaction()
 * pair; setTransactionSuccessful() is reached only if handleMultiple returns without
 * throwing.
 */
public final class UpdateEltaNixListCallable implements Callable<Unit> {
    public final EltaNixDaoImpl dao;
    public final List<ColorMix> mixes;

    public UpdateEltaNixListCallable(EltaNixDaoImpl dao, List<ColorMix> mixes) {
        this.dao = dao;
        this.mixes = mixes;
    }

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handleMultiple(mixes);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
