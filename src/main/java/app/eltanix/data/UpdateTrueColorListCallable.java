package app.eltanix.data;

import java.util.List;
import java.util.concurrent.Callable;

import model.TrueColor;
import kotlin.Unit;

/**
 * Passes the whole list to handleMultiple inside one beginTransaction() and endTransaction()
 * pair; setTransactionSuccessful() is skipped when handleMultiple throws.
 */
public final class UpdateTrueColorListCallable implements Callable<Unit> {
    public final TrueColorDaoImpl dao;
    public final List<TrueColor> trueColors;

    public UpdateTrueColorListCallable(TrueColorDaoImpl dao, List<TrueColor> trueColors) {
        this.dao = dao;
        this.trueColors = trueColors;
    }

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handleMultiple(trueColors);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
