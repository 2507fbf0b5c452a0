package app.eltanix.data;

import android.database.Cursor;

import e4.v_2;

import java.util.concurrent.Callable;

import model.TrueColor;

/**
 * Reads at most one TrueColor and returns null when no row matches the bound id.
 */
public final class LoadTrueColorCallable implements Callable<TrueColor> {
    public final TrueColorDaoImpl dao;
    public final v_2 statement;

    public LoadTrueColorCallable(TrueColorDaoImpl dao, v_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final TrueColor call() {
        final Cursor _cursor = g4.c_2.b(dao.database, statement, false);
        try {
            final int _cursorIndexOfPkTruecolorId = g4.b_2.b(_cursor, "pk_truecolor_id");
            final int _cursorIndexOfArgb = g4.b_2.b(_cursor, "argb");
            final TrueColor _result;
            if (_cursor.moveToFirst()) {
                final long _tmpPkTrueColorId;
                _tmpPkTrueColorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
                final int _tmpArgb;
                _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
                _result = new TrueColor(_tmpPkTrueColorId,_tmpArgb);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * call() leaves the statement open, so each call reuses the same bound id; e() runs only when
     * this object is finalized.
     */
    @Override
    public final void finalize() {
        statement.e();
    }
}
