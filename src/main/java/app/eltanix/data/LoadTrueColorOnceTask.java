package app.eltanix.data;

import android.database.Cursor;

import e4.v_2;

import entity.TrueColor;

import java.util.concurrent.Callable;

public final class LoadTrueColorOnceTask implements Callable {

    public final EltaNixDaoImpl dao;
    public final v_2 query;

    public LoadTrueColorOnceTask(EltaNixDaoImpl dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            final Cursor cursor = g4.c_2.b(dao.database, query, false);
            try {
                final TrueColor item;
                // Only the first row is read; further rows are ignored.
                if (cursor.moveToFirst()) {
                    // Columns are read by position, so the query must list the id first and argb
                    // second. No row yields null.
                    final long idTmp = cursor.getLong(0);
                    final int argbTmp = cursor.getInt(1);
                    item = new TrueColor(idTmp, argbTmp);
                } else {
                    item = null;
                }
                dao.database.n();
                return item;
            } finally {
                cursor.close();
            }
        } finally {
            dao.database.j();
        }
    }

    @Override
    public final void finalize() {
        query.e();
    }
}
