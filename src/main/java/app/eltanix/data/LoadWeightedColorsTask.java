/*
 * Turns every row of the held query into a WeightedColorPair inside a transaction. A first pass
 * collects TrueColor ids, fillTrueColors fetches them in bulk, and a second pass pairs each
 * WeightedColor with its looked-up TrueColor. An empty result gives an empty list.
 */
package app.eltanix.data;

import android.database.Cursor;

import model.TrueColor;
import model.WeightedColor;
import model.WeightedColorPair;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadWeightedColorsTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final RoomSQLiteQuery query;

    public LoadWeightedColorsTask(WeightedColorDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(dao.database, query, true, null);
            try {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pk_weightedcolor_id");
                final int eltanixIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fk_eltanix_id");
                final int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                final int truecolorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fk_truecolor_id");
                final LongSparseArray<TrueColor> trueColors = new LongSparseArray<TrueColor>();
                while (cursor.moveToNext()) {
                    // Ids shared by several rows become one key, so each TrueColor is fetched
                    // once.
                    trueColors.put(cursor.getLong(truecolorIdIndex), null);
                }
                // Rewinds the cursor so the second loop starts again at the first row.
                cursor.moveToPosition(-1);
                dao.fillTrueColors(trueColors);
                // Sized to the row count, since every row adds exactly one pair.
                final ArrayList<WeightedColorPair> items = new ArrayList<WeightedColorPair>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final WeightedColor weightedColor;
                    // A row yields a null WeightedColor only when all four columns are null.
                    if(!(cursor.isNull(idIndex) && cursor.isNull(eltanixIdIndex) && cursor.isNull(amountIndex) && cursor.isNull(truecolorIdIndex))) {
                        final long idTmp = cursor.getLong(idIndex);
                        final long eltanixIdTmp = cursor.getLong(eltanixIdIndex);
                        final int amountTmp = cursor.getInt(amountIndex);
                        final long truecolorIdTmp = cursor.getLong(truecolorIdIndex);
                        // The constructor takes the TrueColor id before the amount, unlike the
                        // order the columns are read above.
                        weightedColor = new WeightedColor(idTmp, eltanixIdTmp, truecolorIdTmp, amountTmp);
                    } else {
                        weightedColor = null;
                    }
                    // Null when fillTrueColors found no TrueColor row for the id.
                    final TrueColor trueColor = trueColors.get(cursor.getLong(truecolorIdIndex), null);
                    final WeightedColorPair item = new WeightedColorPair(weightedColor, trueColor);
                    items.add(item);
                }
                dao.database.setTransactionSuccessful();
                return items;
            } finally {
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * The query is released only when the task is finalized, so it stays bound to the task across
     * runs.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
