/*
 * Builds the full list of mix details in two passes over one cursor. The first pass only gathers
 * keys: each mix id gets an empty list, and its desired and result colour ids go into two separate
 * maps. The fill methods of EltaNixDaoImpl then load the weighted colours and TrueColors for all
 * those keys in batched queries. The second pass assembles one ColorMixDetails per row from the
 * filled maps. The statement is kept, because createFlow calls the same instance again each time a
 * watched table changes.
 */
package app.eltanix.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ColorMix;
import model.ColorMixDetails;
import model.TrueColor;
import model.WeightedColorPair;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Loads every ColorMix row with its weighted colours and its desired and result TrueColors. All
 * reads happen between beginTransaction() and endTransaction(), and setTransactionSuccessful()
 * is reached only after the whole list is built.
 */
public final class LoadColorMixesCallable implements Callable<List<ColorMixDetails>> {
    /**
     * The dao supplies the database and the two fill methods.
     */
    public final EltaNixDaoImpl dao;
    /**
     * getAll supplies this statement and it is reused on every call, so call() leaves it
     * unreleased.
     */
    public final RoomSQLiteQuery statement;

    public LoadColorMixesCallable(EltaNixDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<ColorMixDetails> call() {
        // The transaction spans the main cursor and the follow-up queries from the fill methods,
        // so the rows they return agree with each other.
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.database, statement, true, null);
            try {
                // getColumnIndexOrThrow throws when a column is missing, whereas the fill methods
                // return quietly on -1.
                final int _cursorIndexOfPkEltanixId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_eltanix_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfIsLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
                final int _cursorIndexOfFkTruecolorIdDesired = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_truecolor_id_desired");
                final int _cursorIndexOfFkTruecolorIdResult = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_truecolor_id_result");
                // Separate maps for desired and result colours keep the two lookups apart, even
                // when the same id appears in both.
                final LongSparseArray<ArrayList<WeightedColorPair>> _mapWeightedColor = new LongSparseArray<>();
                final LongSparseArray<TrueColor> __mapTrueColor = new LongSparseArray<TrueColor>();
                final LongSparseArray<TrueColor> __mapTrueColor_1 = new LongSparseArray<TrueColor>();
                while(_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfPkEltanixId);
                    // A mix id seen twice keeps its first list, so fillWeightedColors fills a
                    // single list per id.
                    ArrayList<WeightedColorPair> _weightedColorList = _mapWeightedColor.get(_tmpKey, null);
                    if (_weightedColorList == null) {
                        _weightedColorList = new ArrayList<WeightedColorPair>();
                        _mapWeightedColor.put(_tmpKey, _weightedColorList);
                    }
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfFkTruecolorIdDesired);
                    // Putting null only marks the key, and fillTrueColors later replaces it. For
                    // example, two mixes both with desired colour 10 put key 10 once, so colour 10
                    // is read once.
                    __mapTrueColor.put(_tmpKey_1, null);
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkTruecolorIdResult);
                    __mapTrueColor_1.put(_tmpKey_2, null);
                }
                // The fill methods use their own cursors, so rewinding here only readies the
                // second loop to start from the first row.
                _cursor.moveToPosition(-1);
                dao.fillWeightedColors(_mapWeightedColor);
                dao.fillTrueColors(__mapTrueColor);
                dao.fillTrueColors(__mapTrueColor_1);
                // getCount sizes the list exactly, since every row adds one ColorMixDetails.
                final ArrayList<ColorMixDetails> _result = new ArrayList<ColorMixDetails>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final ColorMix _item;
                    // The ColorMix is null only when all five columns are NULL. The details object
                    // is still added, holding that null.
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
                        // Any nonzero isLoaded reads as true, which matches the 1 or 0 the
                        // adapters write.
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
                    _tmpWeightedColorsCollection = _mapWeightedColor.get(_tmpKey_3, null);
                    // This falls back to an empty list, although the first pass already stored a
                    // list for every id it read.
                    if (_tmpWeightedColorsCollection == null) {
                        _tmpWeightedColorsCollection = new ArrayList<WeightedColorPair>();
                    }
                    final TrueColor _tmpTrueColorDesired;
                    final long _tmpKey_4;
                    _tmpKey_4 = _cursor.getLong(_cursorIndexOfFkTruecolorIdDesired);
                    // A colour id with no TrueColor row gives a null desired or result colour.
                    _tmpTrueColorDesired = __mapTrueColor.get(_tmpKey_4, null);
                    final TrueColor _tmpTrueColorResult;
                    final long _tmpKey_5;
                    _tmpKey_5 = _cursor.getLong(_cursorIndexOfFkTruecolorIdResult);
                    _tmpTrueColorResult = __mapTrueColor_1.get(_tmpKey_5, null);
                    final ColorMixDetails _item_1;
                    _item_1 = new ColorMixDetails(_item,_tmpWeightedColorsCollection,_tmpTrueColorDesired,_tmpTrueColorResult);
                    _result.add(_item_1);
                }
                // This is reached only after every row is built. An exception skips it, and
                // endTransaction then ends the transaction without marking it successful.
                dao.database.setTransactionSuccessful();
                return _result;
            } finally {
                // This inner finally closes the cursor before the outer finally calls endTransaction().
                _cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * call() never releases the statement, so repeated calls reuse it; release() runs only when this
     * object is finalized.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
