/*
 * Implements EltaNixLinkDao for WeightedColor rows over one RoomDatabase. The constructor builds
 * the insert, delete and update adapters once, and the task classes reach them and the database
 * through this class's public fields. The one read, loadWeightedColors, returns a Flow driven by
 * LoadWeightedColorsTask. That task relies on fillTrueColors to turn a map of TrueColor ids into
 * TrueColor values, with one IN query per batch of ids.
 */
package app.eltanix.data;

import android.database.Cursor;

import model.TrueColor;
import model.WeightedColor;
import model.WeightedColorPair;

import java.util.List;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class WeightedColorDao_Impl implements EltaNixLinkDao {

    /**
     * Shared by every task and adapter; the adapters are bound to this same instance.
     */
    public final RoomDatabase database;
    public final WeightedColorInserter insertAdapter;
    public final WeightedColorDeleter deleteAdapter;
    public final WeightedColorUpdater updateAdapter;

    public WeightedColorDao_Impl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new WeightedColorInserter(database);
        deleteAdapter = new WeightedColorDeleter(database);
        updateAdapter = new WeightedColorUpdater(database);
    }

    @Override
    public final Object updateAll(final List<WeightedColor> colors, final Continuation<? super Unit> completion) {
        // updateAll, update, delete and insert each hand a task to CoroutinesRoom.execute; every
        // task runs its adapter between beginTransaction() and setTransactionSuccessful(), with
        // endTransaction() in finally.
        return CoroutinesRoom.execute(database, true, new UpdateAllWeightedColorsTask(this, colors), completion);
    }

    @Override
    public final Object update(final WeightedColor weightedColor, final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(database, true, new UpdateWeightedColorTask(this, weightedColor), completion);
    }

    @Override
    public final Flow<List<WeightedColorPair>> loadWeightedColors() {
        // Inner JOIN: WeightedColor rows whose fk_eltanix_id matches no ColorMix, or whose mix
        // has isLoaded other than 1, are not returned.
        final String sql = "SELECT * FROM WeightedColor JOIN EltaNix ON WeightedColor.fk_eltanix_id = EltaNix.pk_eltanix_id WHERE isLoaded = 1";
        // Zero bind arguments; the acquired query is owned by the task, which releases it in
        // finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // TrueColor is listed though the SQL never names it, because the task reads it through
        // fillTrueColors; a change to any of the three tables reruns the query.
        return CoroutinesRoom.createFlow(database, true, new String[]{"TrueColor","WeightedColor","EltaNix"}, new LoadWeightedColorsTask(this, query));
    }

    @Override
    public final Object delete(final WeightedColor weightedColor, final Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(database, true, new DeleteWeightedColorTask(this, weightedColor), completion);
    }

    /**
     * Unlike the other writes, this yields the row id from insertAndReturnId as a Long.
     */
    @Override
    public final Object insert(final WeightedColor weightedColor, final Continuation<? super Long> completion) {
        return CoroutinesRoom.execute(database, true, new InsertWeightedColorTask(this, weightedColor), completion);
    }

    /**
     * Fills values for the ids already keyed in map; ids with no TrueColor row keep their null
     * value. Returns at once when size() is 0.
     */
    public final void fillTrueColors(LongSparseArray<TrueColor> map) {
        if (map.size() == 0) {
            return;
        }
        // Larger maps are filled in chunks of at most 999 keys
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Keeps each IN list within 999 bound parameters, SQLite's default host-parameter
            // limit. With size() = 2500 the recursion runs on 999, 999, then 502 keys.
            LongSparseArray<TrueColor> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = map.size();
            // Walks the keys in index order, copying them into batches; putAll below only replaces
            // values of keys already present, so the indices stay valid during the walk.
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillTrueColors(_tmpInnerMap);
                    // Copies the filled values of this batch back into the caller's map.
                    map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial batch; when size() is an exact multiple of 999, _tmpIndex
            // is 0 here and nothing more runs.
            if (_tmpIndex > 0) {
                fillTrueColors(_tmpInnerMap);
                map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `pk_truecolor_id`,`argb` FROM `TrueColor` WHERE `pk_truecolor_id` IN (");
        final int _inputSize = map.size();
        // Writes one ? per key, joined by commas; for example, three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indices start at 1 and follow the keys' index order, matching the placeholders one
        // to one.
        int _argIndex = 1;
        for (int i_1 = 0; i_1 < map.size(); i_1++) {
            final long _item = map.keyAt(i_1);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // No transaction is begun here; LoadWeightedColorsTask calls this inside its own open
        // transaction.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pk_truecolor_id");
            // If the result has no pk_truecolor_id column, the method returns with every value
            // left null; the finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions follow the column order of the SELECT built above.
            final int _cursorIndexOfPkTruecolorId = 0;
            final int _cursorIndexOfArgb = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                boolean _containsKey = false;
                // Only keys already present in the map are filled
                _containsKey = map.containsKey(_tmpKey);
                if (_containsKey) {
                    final TrueColor _value;
                    final long _tmpPkTruecolorId;
                    _tmpPkTruecolorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
                    final int _tmpArgb;
                    _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
                    _value = new TrueColor(_tmpPkTruecolorId,_tmpArgb);
                    // A put on an existing key changes only its value, never the set of keys.
                    map.put(_tmpKey, _value);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
