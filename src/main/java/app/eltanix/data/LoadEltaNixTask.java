/*
 * Loads one ColorMixDetails inside a transaction: a ColorMix row plus its weighted colors and its
 * desired and result TrueColor. The cursor is walked twice. The first pass only gathers ids as
 * keys of three LongSparseArray maps, which are then handed to the dao's fill methods. The second
 * step builds the result from the first row alone, and an empty result gives null.
 */
package app.eltanix.data;

import android.database.Cursor;

import model.ColorMix;
import model.ColorMixDetails;
import model.TrueColor;
import model.WeightedColorPair;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadEltaNixTask implements Callable {

    public final EltaNixDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LoadEltaNixTask(EltaNixDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(dao.database, query, true, null);
            try {
                // Each lookup throws if the result lacks that column, so a renamed column fails
                // before any row is read.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pk_eltanix_id");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int isLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLoaded");
                final int desiredTruecolorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fk_truecolor_id_desired");
                final int resultTruecolorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fk_truecolor_id_result");
                // Keys are ColorMix ids, desired ids and result ids; the values start as empty
                // lists or null and are handed to the dao's fill methods below.
                final LongSparseArray<ArrayList<WeightedColorPair>> weightedColors = new LongSparseArray<ArrayList<WeightedColorPair>>();
                final LongSparseArray<TrueColor> desiredTrueColor = new LongSparseArray<TrueColor>();
                final LongSparseArray<TrueColor> resultTrueColor = new LongSparseArray<TrueColor>();
                while (cursor.moveToNext()) {
                    final long key = cursor.getLong(idIndex);
                    // Several rows with the same mix id share one list, so a repeated id creates
                    // only one entry.
                    ArrayList<WeightedColorPair> weightedColorList = weightedColors.get(key, null);
                    if (weightedColorList == null) {
                        weightedColorList = new ArrayList<WeightedColorPair>();
                        weightedColors.put(key, weightedColorList);
                    }
                    // Putting null only records the id; a repeated id keeps a single key.
                    desiredTrueColor.put(cursor.getLong(desiredTruecolorIdIndex), null);
                    resultTrueColor.put(cursor.getLong(resultTruecolorIdIndex), null);
                }
                // Rewinds to before the first row so the cursor can be read again after the maps
                // are filled.
                cursor.moveToPosition(-1);
                dao.fillWeightedColors(weightedColors);
                dao.fillTrueColors(desiredTrueColor);
                dao.fillTrueColors(resultTrueColor);
                final ColorMixDetails item;
                if (cursor.moveToFirst()) {
                    final ColorMix entity;
                    // entity is null only when all five columns are null; any single non-null
                    // value builds a ColorMix.
                    if(!(cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(isLoadedIndex) && cursor.isNull(desiredTruecolorIdIndex) && cursor.isNull(resultTruecolorIdIndex))) {
                        String nameTmp = null;
                        final long idTmp = cursor.getLong(idIndex);
                        if (cursor.isNull(nameIndex)) {
                            nameTmp = null;
                        } else {
                            nameTmp = cursor.getString(nameIndex);
                        }
                        final boolean isLoadedTmp;
                        final int tmp = cursor.getInt(isLoadedIndex);
                        // Any non-zero stored value counts as loaded: 1 or 2 give true, and only 0
                        // gives false.
                        isLoadedTmp = tmp != 0;
                        final long desiredTruecolorIdTmp = cursor.getLong(desiredTruecolorIdIndex);
                        final long resultTruecolorIdTmp = cursor.getLong(resultTruecolorIdIndex);
                        entity = new ColorMix(idTmp, nameTmp, isLoadedTmp, desiredTruecolorIdTmp, resultTruecolorIdTmp);
                    } else {
                        entity = null;
                    }
                    // Falls back to an empty list when no list is found for the id, so the details
                    // never hold a null list.
                    ArrayList<WeightedColorPair> tmpWeightedColorsCollection = weightedColors.get(cursor.getLong(idIndex), null);
                    if (tmpWeightedColorsCollection == null) {
                        tmpWeightedColorsCollection = new ArrayList<WeightedColorPair>();
                    }
                    // These stay null when the map holds no TrueColor under that id after the fill
                    // calls.
                    final TrueColor _tmpDesired = desiredTrueColor.get(cursor.getLong(desiredTruecolorIdIndex), null);
                    final TrueColor _tmpResult = resultTrueColor.get(cursor.getLong(resultTruecolorIdIndex), null);
                    item = new ColorMixDetails(entity, tmpWeightedColorsCollection,_tmpDesired,_tmpResult);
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

    @Override
    public final void finalize() {
        query.release();
    }
}
