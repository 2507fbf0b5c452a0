package app.eltanix.data;

import java.util.concurrent.Callable;

import model.TrueColor;
import kotlin.Unit;

/**
 * Deletes one TrueColor by primary key; setTransactionSuccessful() runs only if the delete
 * returns, and endTransaction() runs in every
 * case.
 */
public final class DeleteTrueColorCallable implements Callable<Unit> {
    public final TrueColorDaoImpl dao;
    public final TrueColor trueColor;

    public DeleteTrueColorCallable(TrueColorDaoImpl dao, TrueColor trueColor) {
        this.dao = dao;
        this.trueColor = trueColor;
    }

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.deleteAdapter.handle(trueColor);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
