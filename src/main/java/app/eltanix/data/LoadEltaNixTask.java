package app.eltanix.data;

import android.database.Cursor;

import e4.v_2;

import entity.ColorMix;
import entity.ColorMixDetails;
import entity.TrueColor;
import entity.WeightedColorPair;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadEltaNixTask implements Callable {

    public final EltaNixDaoImpl dao;
    public final v_2 query;

    public LoadEltaNixTask(EltaNixDaoImpl dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            final Cursor cursor = g4.c_2.b(dao.database, query, true);
            try {
                final int idIndex = g4.b_2.b(cursor, "pk_eltanix_id");
                final int nameIndex = g4.b_2.b(cursor, "name");
                final int isLoadedIndex = g4.b_2.b(cursor, "isLoaded");
                final int desiredTruecolorIdIndex = g4.b_2.b(cursor, "fk_truecolor_id_desired");
                final int resultTruecolorIdIndex = g4.b_2.b(cursor, "fk_truecolor_id_result");
                // The first pass registers an empty list for every mix id and null entries for
                // both TrueColor ids, so the fill calls below have keys to fill.
                final p.e<ArrayList<WeightedColorPair>> weightedColors = new p.e<ArrayList<WeightedColorPair>>();
                final p.e<TrueColor> desiredTrueColor = new p.e<TrueColor>();
                final p.e<TrueColor> resultTrueColor = new p.e<TrueColor>();
                while (cursor.moveToNext()) {
                    final long key = cursor.getLong(idIndex);
                    ArrayList<WeightedColorPair> trueColorArrayList = weightedColors.d(key, null);
                    if (trueColorArrayList == null) {
                        trueColorArrayList = new ArrayList<WeightedColorPair>();
                        weightedColors.f(key, trueColorArrayList);
                    }
                    desiredTrueColor.f(cursor.getLong(desiredTruecolorIdIndex), null);
                    resultTrueColor.f(cursor.getLong(resultTruecolorIdIndex), null);
                }
                cursor.moveToPosition(-1);
                // All three fills must run before the cursor is read again, since the second read
                // only looks values up.
                dao.fillWeightedColors(weightedColors);
                dao.fillTrueColors(desiredTrueColor);
                dao.fillTrueColors(resultTrueColor);
                final ColorMixDetails item;
                // Only the first row becomes the result; with no rows the task returns null.
                if (cursor.moveToFirst()) {
                    final ColorMix entity;
                    // The ColorMix is null only when all five columns are NULL.
                    if(!(cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(isLoadedIndex) && cursor.isNull(desiredTruecolorIdIndex) && cursor.isNull(resultTruecolorIdIndex))) {
                        String nameTmp = null;
                        final long idTmp = cursor.getLong(idIndex);
                        if (cursor.isNull(nameIndex)) {
                            nameTmp = null;
                        } else {
                            nameTmp = cursor.getString(nameIndex);
                        }
                        final boolean isLoadedTmp;
                        // isLoaded is stored as an integer: any nonzero value reads as true.
                        final int tmp = cursor.getInt(isLoadedIndex);
                        isLoadedTmp = tmp != 0;
                        final long desiredTruecolorIdTmp = cursor.getLong(desiredTruecolorIdIndex);
                        final long resultTruecolorIdTmp = cursor.getLong(resultTruecolorIdIndex);
                        entity = new ColorMix(idTmp, nameTmp, isLoadedTmp, desiredTruecolorIdTmp, resultTruecolorIdTmp);
                    } else {
                        entity = null;
                    }
                    ArrayList<WeightedColorPair> tmpWeightedColorsCollection = weightedColors.d(cursor.getLong(idIndex), null);
                    // Falls back to an empty list, so the collection passed on is never null.
                    if (tmpWeightedColorsCollection == null) {
                        tmpWeightedColorsCollection = new ArrayList<WeightedColorPair>();
                    }
                    // Either TrueColor is null when no row holds that id.
                    final TrueColor _tmpDesired = desiredTrueColor.d(cursor.getLong(desiredTruecolorIdIndex), null);
                    final TrueColor _tmpResult = resultTrueColor.d(cursor.getLong(resultTruecolorIdIndex), null);
                    item = new ColorMixDetails(entity, tmpWeightedColorsCollection,_tmpDesired,_tmpResult);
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
