package app.eltanix.data;

import java.util.concurrent.Callable;

import model.ColorMix;
import kotlin.Unit;

/**
 * Deletes one mix by primary key; setTransactionSuccessful() is skipped if the delete throws,
 * while endTransaction() always runs.
 */
public final class DeleteEltaNixCallable implements Callable<Unit> {
    public final EltaNixDaoImpl dao;
    public final ColorMix mix;

    public DeleteEltaNixCallable(EltaNixDaoImpl dao, ColorMix eltaNix) {
        this.dao = dao;
        this.mix = eltaNix;
    }

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.deleteAdapter.handle(mix);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
