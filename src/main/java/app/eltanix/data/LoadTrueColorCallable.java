/*
 * Reads at most the first row of the bound TrueColor query and maps it to a TrueColor, or to null
 * when there is no row. It runs again on the same statement each time the owning Flow re-queries.
 */
package app.eltanix.data;

import android.database.Cursor;

import java.util.concurrent.Callable;

import model.TrueColor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadTrueColorCallable implements Callable<TrueColor> {
    public final TrueColorDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LoadTrueColorCallable(TrueColorDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final TrueColor call() {
        // No transaction is opened here, and getTrueColor passes false for inTransaction.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            final int _cursorIndexOfPkTruecolorId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_truecolor_id");
            final int _cursorIndexOfArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "argb");
            final TrueColor _result;
            if (_cursor.moveToFirst()) {
                final long _tmpPkTrueColorId;
                _tmpPkTrueColorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
                final int _tmpArgb;
                _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
                _result = new TrueColor(_tmpPkTrueColorId,_tmpArgb);
            } else {
                // null is the value the Flow emits while no row has the requested id.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * call() leaves the statement open, so each call reuses the same bound id; release() runs only when
     * this object is finalized.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
