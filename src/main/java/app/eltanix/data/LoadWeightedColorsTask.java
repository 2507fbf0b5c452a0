package app.eltanix.data;

import android.database.Cursor;

import e4.v_2;

import entity.TrueColor;
import entity.WeightedColor;
import entity.WeightedColorPair;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadWeightedColorsTask implements Callable {

    public final WeightedColorDao_Impl dao;
    public final v_2 query;

    public LoadWeightedColorsTask(WeightedColorDao_Impl dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            final Cursor cursor = g4.c_2.b(dao.database, query, true);
            try {
                final int idIndex = g4.b_2.b(cursor, "pk_weightedcolor_id");
                final int eltanixIdIndex = g4.b_2.b(cursor, "fk_eltanix_id");
                final int amountIndex = g4.b_2.b(cursor, "amount");
                final int truecolorIdIndex = g4.b_2.b(cursor, "fk_truecolor_id");
                // The first pass gathers every referenced TrueColor id with a null value, so
                // fillTrueColors can fill them all in lookups of at most 999 keys.
                final p.e<TrueColor> trueColors = new p.e<TrueColor>();
                while (cursor.moveToNext()) {
                    trueColors.f(cursor.getLong(truecolorIdIndex), null);
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row
                // one again.
                cursor.moveToPosition(-1);
                dao.fillTrueColors(trueColors);
                final ArrayList<WeightedColorPair> items = new ArrayList<WeightedColorPair>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final WeightedColor weightedColor;
                    // A WeightedColor is built unless all four columns are NULL; even then the
                    // pair is still added, holding null.
                    if(!(cursor.isNull(idIndex) && cursor.isNull(eltanixIdIndex) && cursor.isNull(amountIndex) && cursor.isNull(truecolorIdIndex))) {
                        final long idTmp = cursor.getLong(idIndex);
                        final long eltanixIdTmp = cursor.getLong(eltanixIdIndex);
                        final int amountTmp = cursor.getInt(amountIndex);;
                        final long truecolorIdTmp = cursor.getLong(truecolorIdIndex);
                        weightedColor = new WeightedColor(idTmp, eltanixIdTmp, truecolorIdTmp, amountTmp);
                    } else {
                        weightedColor = null;
                    }
                    // Null when no TrueColor row holds this id.
                    final TrueColor trueColor = trueColors.d(cursor.getLong(truecolorIdIndex), null);
                    final WeightedColorPair item = new WeightedColorPair(weightedColor, trueColor);
                    items.add(item);
                }
                dao.database.n();
                return items;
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
