/*
 * Fetches the first row of the held query as a TrueColor inside a transaction, or null when the
 * query returns no rows.
 */
package app.eltanix.data;

import android.database.Cursor;

import model.TrueColor;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class LoadResultColorTask implements Callable {

    public final EltaNixDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LoadResultColorTask(EltaNixDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(dao.database, query, false, null);
            try {
                final TrueColor item;
                if (cursor.moveToFirst()) {
                    // Positions 0 and 1 are taken as id and argb, so the query's column order must
                    // match; extra rows are never read.
                    final long idTmp = cursor.getLong(0);
                    final int argbTmp = cursor.getInt(1);
                    item = new TrueColor(idTmp, argbTmp);
                } else {
                    item = null;
                }
                dao.database.setTransactionSuccessful();
                return item;
            } finally {
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * Releasing in finalize keeps the query usable for repeated call() runs until the task object
     * is collected.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
