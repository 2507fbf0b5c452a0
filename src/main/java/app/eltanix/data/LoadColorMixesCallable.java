package app.eltanix.data;

import android.database.Cursor;

import e4.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ColorMix;
import model.ColorMixDetails;
import model.TrueColor;
import model.WeightedColorPair;

/**
 * Loads every ColorMix row with its weighted colours and its desired and result TrueColors. All
 * reads happen between c() and j(), and n() is reached only after the whole list is built.
 */
public final class LoadColorMixesCallable implements Callable<List<ColorMixDetails>> {
    public final EltaNixDaoImpl dao;
    public final v_2 statement;

    public LoadColorMixesCallable(EltaNixDaoImpl dao, v_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<ColorMixDetails> call() {
        dao.database.c();
        try {
            final Cursor _cursor = g4.c_2.b(dao.database, statement, true);
            try {
                final int _cursorIndexOfPkEltanixId = g4.b_2.b(_cursor, "pk_eltanix_id");
                final int _cursorIndexOfName = g4.b_2.b(_cursor, "name");
                final int _cursorIndexOfIsLoaded = g4.b_2.b(_cursor, "isLoaded");
                final int _cursorIndexOfFkTruecolorIdDesired = g4.b_2.b(_cursor, "fk_truecolor_id_desired");
                final int _cursorIndexOfFkTruecolorIdResult = g4.b_2.b(_cursor, "fk_truecolor_id_result");
                // Desired and result colours are looked up by different columns, so each map is
                // filled from one column and read back with that same column.
                final p.e<ArrayList<WeightedColorPair>> _mapWeightedColor = new p.e<>();
                final p.e<TrueColor> __mapTrueColor = new p.e<TrueColor>();
                final p.e<TrueColor> __mapTrueColor_1 = new p.e<TrueColor>();
                // The first pass only gathers keys. Every mix id gets an empty list, so
                // fillWeightedColors has a list to append its rows to.
                while(_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfPkEltanixId);
                    ArrayList<WeightedColorPair> _mapIndex = _mapWeightedColor.d(_tmpKey, null);
                    if (_mapIndex == null) {
                        _mapIndex = new ArrayList<WeightedColorPair>();
                        _mapWeightedColor.f(_tmpKey, _mapIndex);
                    }
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfFkTruecolorIdDesired);
                    __mapTrueColor.f(_tmpKey_1, null);
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkTruecolorIdResult);
                    __mapTrueColor_1.f(_tmpKey_2, null);
                }
                // Rewind so the second pass rereads from the first row.
                _cursor.moveToPosition(-1);
                // All three fills must finish before the second pass, which only reads from the
                // maps.
                dao.fillWeightedColors(_mapWeightedColor);
                dao.fillTrueColors(__mapTrueColor);
                dao.fillTrueColors(__mapTrueColor_1);
                final ArrayList<ColorMixDetails> _result = new ArrayList<ColorMixDetails>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final ColorMix _item;
                    // The ColorMix is null only when all five columns are NULL.
                    if ( !(_cursor.isNull(_cursorIndexOfPkEltanixId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfIsLoaded) && _cursor.isNull(_cursorIndexOfFkTruecolorIdDesired) && _cursor.isNull(_cursorIndexOfFkTruecolorIdResult)) ) {
                        final long _tmpPkEltaNixId;
                        _tmpPkEltaNixId = _cursor.getLong(_cursorIndexOfPkEltanixId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsLoaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLoaded);
                        // Any nonzero isLoaded reads as true, matching the 1 or 0 the inserter
                        // writes.
                        _tmpIsLoaded = _tmp != 0;
                        final long _tmpFkTrueColorIdDesired;
                        _tmpFkTrueColorIdDesired = _cursor.getLong(_cursorIndexOfFkTruecolorIdDesired);
                        final long _tmpFkTrueColorIdResult;
                        _tmpFkTrueColorIdResult = _cursor.getLong(_cursorIndexOfFkTruecolorIdResult);
                        _item = new ColorMix(_tmpPkEltaNixId,_tmpName,_tmpIsLoaded,_tmpFkTrueColorIdDesired,_tmpFkTrueColorIdResult);
                    }  else  {
                        _item = null;
                    }
                    ArrayList<WeightedColorPair> _tmpWeightedColorsCollection = null;
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfPkEltanixId);
                    _tmpWeightedColorsCollection = _mapWeightedColor.d(_tmpKey_3, null);
                    // The collection is never null: a mix without weighted colours gets an empty
                    // list.
                    if (_tmpWeightedColorsCollection == null) {
                        _tmpWeightedColorsCollection = new ArrayList<WeightedColorPair>();
                    }
                    final TrueColor _tmpTrueColorDesired;
                    final long _tmpKey_4;
                    _tmpKey_4 = _cursor.getLong(_cursorIndexOfFkTruecolorIdDesired);
                    // The desired and result colours are null when no TrueColor row has that id.
                    _tmpTrueColorDesired = __mapTrueColor.d(_tmpKey_4, null);
                    final TrueColor _tmpTrueColorResult;
                    final long _tmpKey_5;
                    _tmpKey_5 = _cursor.getLong(_cursorIndexOfFkTruecolorIdResult);
                    _tmpTrueColorResult = __mapTrueColor_1.d(_tmpKey_5, null);
                    final ColorMixDetails _item_1;
                    _item_1 = new ColorMixDetails(_item,_tmpWeightedColorsCollection,_tmpTrueColorDesired,_tmpTrueColorResult);
                    _result.add(_item_1);
                }
                dao.database.n();
                return _result;
            } finally {
                // This inner finally closes the cursor before the outer finally calls j().
                _cursor.close();
            }
        } finally {
            dao.database.j();
        }
    }

    /**
     * call() never releases the statement, so repeated calls reuse it; e() runs only when this
     * object is finalized.
     */
    @Override
    public final void finalize() {
        statement.e();
    }
}
