/*
 * Reads and writes mix rows and their linked colours through Room. Writes hand a Callable to
 * CoroutinesRoom.execute, which runs it on a Room dispatcher and resumes the continuation with its
 * result. Reads return Flows from CoroutinesRoom.createFlow, which run a loader Callable again
 * whenever one of the listed tables changes. The full-detail loaders call back into
 * fillWeightedColors and fillTrueColors. Those methods take a map already keyed by ids and fill
 * its values with batched IN queries, so each related table is queried once per batch rather than
 * once per row. The helper Callables in this package share the database and the three adapters
 * through the public fields.
 */
package app.eltanix.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ColorMix;
import model.ColorMixDetails;
import model.TrueColor;
import model.WeightedColor;
import model.WeightedColorPair;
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

/**
 * Data access for ColorMix rows. Each write runs its adapter between beginTransaction() and
 * endTransaction(); setTransactionSuccessful() is reached only when the adapter call returns
 * without throwing.
 */
@SuppressWarnings("unchecked")
public final class EltaNixDaoImpl implements EltaNixDao {
  /**
   * The helper Callables read this field directly and open their own transactions on it.
   */
  public final RoomDatabase database;

  /**
   * Each adapter is built once, against the same database, and reused by every write. The delete
   * and bulk-update helpers reach the adapters through these fields.
   */
  public final EltaNixInserter insertAdapter;

  public final EltaNixDeleter deleteAdapter;

  public final EltaNixUpdater updateAdapter;

  public EltaNixDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EltaNixInserter(database);
    this.deleteAdapter = new EltaNixDeleter(database);
    this.updateAdapter = new EltaNixUpdater(database);
  }

  @Override
  public Object insertAndReturnId(final ColorMix eltaNix,
      final Continuation<? super Long> contn) {
    // setTransactionSuccessful() sits after the insert inside the try, so it is skipped when the
    // insert throws, while endTransaction() in finally runs either way.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // insertAndReturnId returns the row id of the new row. CoroutinesRoom hands that id back
          // through contn as the Long result.
          final Long _result = insertAdapter.insertAndReturnId(eltaNix);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, contn);
  }

  @Override
  public Object update(final ColorMix eltaNix, final Continuation<? super Unit> contn) {
    // Same order as insertAndReturnId: setTransactionSuccessful() is skipped if handle() throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle matches the row by pk_eltanix_id. A ColorMix with no stored row changes nothing
          // and does not throw.
          updateAdapter.handle(eltaNix);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, contn);
  }

  @Override
  public Flow<TrueColor> getTrueColorJoinDesired() {
    // The join picks the TrueColor that fk_truecolor_id_desired points to on a mix with isLoaded =
    // 1. LIMIT 1 gives at most one row even when several mixes are marked loaded, and no row when
    // none is.
    final String _sql = "SELECT pk_truecolor_id, argb FROM TrueColor JOIN EltaNix ON (TrueColor.pk_truecolor_id = EltaNix.fk_truecolor_id_desired) WHERE isLoaded = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched because a change to the colour, to a mix's loaded flag or to its
    // foreign key can change the answer.
    return CoroutinesRoom.createFlow(database, true, new String[]{"TrueColor","EltaNix"}, new LoadDesiredColorTask(this, _statement));
  }

  @Override
  public Flow<List<ColorMixDetails>> getAll() {
    final String _sql = "SELECT * FROM EltaNix";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // SELECT * reads only EltaNix, but WeightedColor and TrueColor are also watched because
    // LoadColorMixesCallable reads them through the fill methods. The statement is not released
    // here; the Callable keeps it for every re-run.
    return CoroutinesRoom.createFlow(database, true, new String[]{"TrueColor","WeightedColor","EltaNix"}, new LoadColorMixesCallable(this, _statement));
  }

  @Override
  public Flow<ColorMixDetails> getLoadedMix() {
    // LIMIT 1 applies to the whole UNION ALL, not just the second SELECT, so at most one row comes
    // back. The first SELECT yields mixes with isLoaded = 1 and the second those with isLoaded =
    // 0.
    final String _sql = "SELECT * FROM EltaNix WHERE isLoaded = 1 UNION ALL SELECT * FROM EltaNix WHERE isLoaded = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, true, new String[]{"TrueColor","WeightedColor","EltaNix"}, new LoadEltaNixTask(this, _statement));
  }

  @Override
  public Object delete(ColorMix eltaNix, Continuation<? super Unit> contn) {
    // Passing true runs the Callable on CoroutinesRoom's transaction dispatcher.
    // DeleteEltaNixCallable still opens its own transaction around the adapter call.
    return CoroutinesRoom.execute(database, true, new DeleteEltaNixCallable(this, eltaNix), contn);
  }

  @Override
  public Object updateAll(List<ColorMix> mixes, Continuation<? super Unit> contn) {
    // All mixes go through one handleMultiple call in one transaction. If any update throws, the
    // earlier updates in the same list are rolled back with it.
    return CoroutinesRoom.execute(database, true, new UpdateEltaNixListCallable(this, mixes), contn);
  }

  @Override
  public Flow<TrueColor> getTrueColorJoinResult() {
    // Same shape as getTrueColorJoinDesired, but it follows fk_truecolor_id_result instead.
    final String _sql = "SELECT pk_truecolor_id, argb FROM TrueColor JOIN EltaNix ON (TrueColor.pk_truecolor_id = EltaNix.fk_truecolor_id_result) WHERE isLoaded = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, true, new String[]{"TrueColor","EltaNix"}, new LoadResultColorTask(this, _statement));
  }

  @Override
  public Object count(final Continuation<? super Integer> contn) {
    final String _sql = "SELECT COUNT(*) FROM EltaNix";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final RoomDatabase _db = database;
    final class CountCallable implements Callable<Integer> {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The count is read from the first column of the first row. The result is null only when
          // the cursor has no row or that value is NULL.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
          _cursor.close();
          // Each count() call builds its own statement, so release() runs once for it after the
          // single query.
          _statement.release();
        }
      }
    }
    final CountCallable _callable = new CountCallable();
    final Object _result;
    // When the database is open and in a transaction, the query runs on the calling thread and
    // the count is returned directly rather than through contn.
    if (_db.isOpenInternal() && _db.inTransaction()) {
      // Running inline keeps the read on the caller's open transaction, so the count includes
      // writes already made in that transaction.
      _result = _callable.call();
    } else {
      // launch the query on the database's dispatcher and suspend until it completes
      _result = CoroutinesRoom.execute(_db, false, _cancellationSignal, _callable, contn);
    }
    return _result;
  }

  /**
   * Puts into _map, for each key, the TrueColor whose pk_truecolor_id equals that key. put is
   * called only for keys found in the table. An empty map returns at once.
   */
  public final void fillTrueColors(LongSparseArray<TrueColor> _map) {
    // Returning early also avoids building an empty IN () list.
    if (_map.size() == 0) {
      return;
    }
    // check if the size is too big
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // split the map
      LongSparseArray<TrueColor> _tmpInnerMap = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // Splitting works like this: with a cap of N, a map of 2N+5 keys is queried as chunks of N,
      // N and 5. The inner map is flushed each time _tmpIndex reaches N, and whatever is left is
      // flushed after the loop.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Inner values start as null and the recursive call fills them. putAll then copies the
        // TrueColors back into _map under the same keys; keys with no row keep their earlier value
        // in _map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillTrueColors(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          // A fresh inner map for each chunk keeps one chunk's keys out of the next query.
          _tmpInnerMap = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fillTrueColors(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // Each chunk here is at most the cap, so one placeholder per key stays within the bind
    // parameter limit.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `pk_truecolor_id`,`argb` FROM `TrueColor` WHERE `pk_truecolor_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1 to match the first placeholder. Keys are bound in the map's
    // ascending key order.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // -1 means the key column is missing from the result
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pk_truecolor_id");
      // When the key column is absent, nothing is put and _map keeps its earlier values.
      if(_itemKeyIndex == -1) {
        return;
      }

      // The fixed positions 0 and 1 follow the column order written in the SELECT above.
      final int _cursorIndexOfPkTruecolorId = 0;
      final int _cursorIndexOfArgb = 1;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_key)) {
          final TrueColor _item_1;
          final long _tmpPkTrueColorId;
          _tmpPkTrueColorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
          final int _tmpArgb;
          _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
          _item_1 = new TrueColor(_tmpPkTrueColorId,_tmpArgb);
          // This replaces the null placeholder for the key with a TrueColor built from the row. A
          // key that matches no row keeps its earlier value.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each ColorMix id key in _map, appends one WeightedColorPair per WeightedColor row with
   * that fk_eltanix_id to the key's list.
   */
  public final void fillWeightedColors(LongSparseArray<ArrayList<WeightedColorPair>> _map) {
    // Returning early also avoids building an empty IN () list.
    if (_map.size() == 0) {
      return;
    }
    // check if the size is too big
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // split the map
      LongSparseArray<ArrayList<WeightedColorPair>> _tmpInnerMap = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows appended during the recursive
        // call land directly in _map's lists. That is why no putAll follows, unlike in
        // fillTrueColors.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillWeightedColors(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fillWeightedColors(_tmpInnerMap);
      }
      return;
    }
    // The fixed indexes 0 to 3 used below follow this column order.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `pk_weightedcolor_id`,`fk_eltanix_id`,`amount`,`fk_truecolor_id` FROM `WeightedColor` WHERE `fk_eltanix_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
    try {
      // -1 means the key column is missing from the result
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "fk_eltanix_id");
      if(_itemKeyIndex == -1) {
        return;
      }

      // load the referenced TrueColors before building the pairs
      final int _cursorIndexOfFkTruecolorId = 3;
      final LongSparseArray<TrueColor> __mapTrueColor = new LongSparseArray<TrueColor>();
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfFkTruecolorId);
        // LongSparseArray collapses repeated keys. Ten weighted rows that share one colour add a
        // single key to the TrueColor query.
        __mapTrueColor.put(_tmpKey, null);
      }
      // This places the cursor before the first row, so the second moveToNext loop starts again at
      // row 0.
      _cursor.moveToPosition(-1);
      // The colours are loaded before the second pass so that each pair can look up its TrueColor
      // in memory.
      fillTrueColors(__mapTrueColor);
      final int _cursorIndexOfPkWeightedcolorId = 0;
      final int _cursorIndexOfFkEltanixId = 1;
      final int _cursorIndexOfAmount = 2;
      final int _cursorIndexOfFkTruecolorId_1 = 3;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Rows whose fk_eltanix_id has no list in _map are skipped.
        final ArrayList<WeightedColorPair> _item_1 = _map.get(_key, null);
        if (_item_1 != null) {
          final WeightedColor _item_2;
          // A WeightedColor is built unless all four columns are NULL. In that case the pair is
          // still added, holding a null WeightedColor.
          if ( !(_cursor.isNull(_cursorIndexOfPkWeightedcolorId) && _cursor.isNull(_cursorIndexOfFkEltanixId) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfFkTruecolorId_1)) ) {
            final long _tmpPkWeightedColorId;
            _tmpPkWeightedColorId = _cursor.getLong(_cursorIndexOfPkWeightedcolorId);
            final long _tmpFkEltaNixId;
            _tmpFkEltaNixId = _cursor.getLong(_cursorIndexOfFkEltanixId);
            final long _tmpFkTrueColorId;
            _tmpFkTrueColorId = _cursor.getLong(_cursorIndexOfFkTruecolorId_1);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            _item_2 = new WeightedColor(_tmpPkWeightedColorId,_tmpFkEltaNixId,_tmpFkTrueColorId,_tmpAmount);
          }  else  {
            _item_2 = null;
          }
          final TrueColor _tmpTrueColor;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfFkTruecolorId_1);
          // An fk_truecolor_id with no TrueColor row yields a pair with a null TrueColor.
          _tmpTrueColor = __mapTrueColor.get(_tmpKey_1, null);
          // Pairs are appended to whatever the list already holds; LoadColorMixesCallable passes
          // fresh empty lists.
          _item_1.add(new WeightedColorPair(_item_2,_tmpTrueColor));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
