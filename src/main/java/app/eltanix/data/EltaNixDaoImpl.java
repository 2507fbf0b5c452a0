package app.eltanix.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import bc.u1_2;
import bc.w0_2;

import e4.v_2;
import e4.y_2;

import ec.b0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import model.ColorMix;
import model.TrueColor;
import model.WeightedColor;
import model.WeightedColorPair;

/**
 * Data access for ColorMix rows. Each write runs its adapter between database.c() and
 * database.j(); n() is reached only when the adapter call returns without throwing.
 */
@SuppressWarnings("unchecked")
public final class EltaNixDaoImpl implements EltaNixDao {
  public final e4.t_2 database;

  public final EltaNixInserter insertAdapter;

  public final EltaNixDeleter deleteAdapter;

  public final EltaNixUpdater updateAdapter;

  public EltaNixDaoImpl(e4.t_2 database) {
    this.database = database;
    this.insertAdapter = new EltaNixInserter(database);
    this.deleteAdapter = new EltaNixDeleter(database);
    this.updateAdapter = new EltaNixUpdater(database);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object insertAndReturnId(final ColorMix eltaNix,
      final kb.d_2<? super Long> contn) {
    // n() sits after h() inside the try, so it is skipped when the insert throws, while j() in
    // finally runs either way.
    return e0.a_2.d(database, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.c();
        try {
          final Long _result = insertAdapter.h(eltaNix);
          database.n();
          return _result;
        } finally {
          database.j();
        }
      }
    }, contn);
  }

  @Override
  public Object update(final ColorMix eltaNix, final kb.d_2<? super hb.k_2> contn) {
    // Same c(), n(), j() order as insertAndReturnId: n() is skipped if e() throws.
    return e0.a_2.d(database, new Callable<hb.k_2>() {
      @Override
      public hb.k_2 call() throws Exception {
        database.c();
        try {
          updateAdapter.e(eltaNix);
          database.n();
          return hb.k_2.a;
        } finally {
          database.j();
        }
      }
    }, contn);
  }

  @Override
  public b0_2 getTrueColorJoinDesired() {
    // LIMIT 1 with no ORDER BY means that when several mixes have isLoaded = 1, the query does not
    // fix which one's desired colour comes back.
    final String _sql = "SELECT pk_truecolor_id, argb FROM TrueColor JOIN ColorMix ON (TrueColor.pk_truecolor_id = ColorMix.fk_truecolor_id_desired) WHERE isLoaded = 1 LIMIT 1";
    final v_2 _statement = v_2.d(0, _sql);
    // The table list names both tables in the join; keep it in step with the SQL.
    return e0.a_2.c(database, true, new String[]{"TrueColor","ColorMix"}, new LoadDesiredTrueColorCallable(this, _statement));
  }

  @Override
  public b0_2 getAll() {
    final String _sql = "SELECT * FROM ColorMix";
    final v_2 _statement = v_2.d(0, _sql);
    // WeightedColor and TrueColor are listed as well because LoadColorMixesCallable reads them
    // through the fill methods.
    return e0.a_2.c(database, true, new String[]{"TrueColor","WeightedColor","ColorMix"}, new LoadColorMixesCallable(this, _statement));
  }

  @Override
  public b0_2 getUnionMixes() {
    // LIMIT 1 applies to the whole UNION ALL, not just the second SELECT, so at most one row comes
    // back; two loaded mixes and one unloaded still give one row.
    final String _sql = "SELECT * FROM ColorMix WHERE isLoaded = 1 UNION ALL SELECT * FROM ColorMix WHERE isLoaded = 0 LIMIT 1";
    final v_2 _statement = v_2.d(0, _sql);
    return e0.a_2.c(database, true, new String[]{"TrueColor","WeightedColor","ColorMix"}, new LoadUnionMixCallable(this, _statement));
  }

  @Override
  public Object delete(ColorMix eltaNix, EltaNixDeleteContinuation entity) {
    return e0.a_2.d(database, new DeleteEltaNixCallable(this, eltaNix), entity);
  }

  @Override
  public Object updateAll(List<ColorMix> eltaNix, EltaNixUpdateAllContinuation entity) {
    return e0.a_2.d(database, new UpdateEltaNixListCallable(this, eltaNix), entity);
  }

  @Override
  public b0_2 getTrueColorJoinResult() {
    // Same as getTrueColorJoinDesired, but the join uses fk_truecolor_id_result.
    final String _sql = "SELECT pk_truecolor_id, argb FROM TrueColor JOIN ColorMix ON (TrueColor.pk_truecolor_id = ColorMix.fk_truecolor_id_result) WHERE isLoaded = 1 LIMIT 1";
    final v_2 _statement = v_2.d(0, _sql);
    return e0.a_2.c(database, true, new String[]{"TrueColor","ColorMix"}, new LoadResultTrueColorCallable(this, _statement));
  }

  @Override
  public Object count(final kb.d_2<? super Integer> contn) {
    final String _sql = "SELECT COUNT(*) FROM ColorMix";
    final v_2 _statement = v_2.d(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final e4.t_2 _db = database;
    final class CountCallable implements Callable<Integer> {
      @Override
      public Integer call() {
        final Cursor _cursor = g4.c_2.b(database, _statement, false);
        try {
          // COUNT(*) always yields exactly one row, so null would come only from an empty or NULL
          // result.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
          _cursor.close();
          // Each count() call builds its own statement, so e() runs once for it after the single
          // query.
          _statement.e();
        }
      }
    }
    final CountCallable _callable = new CountCallable();
    final Object _result;
    // When l() and i() both return true, the query runs on the calling thread and the count is
    // returned directly rather than through contn.
    if (_db.l() && _db.i()) {
      _result = _callable.call();
    } else {
      // launch the query on the database's dispatcher and suspend until it completes
      final y_2 _transactionElement = contn.getContext().b(y_2.a);
      final bc.y_2 _dispatcher = c0.g_2.A(_db);
      final bc.j_2<Object> _continuation = new bc.j_2<>(1, e0.d_2.n(contn));
      _continuation.u();
      final u1_2 _job = a2.n_2.j(w0_2.a, _dispatcher, 0, new e4.h_2((Callable) _callable, _continuation, null), 2);
      _continuation.x(new e4.g_2(_cancellationSignal, _job));
      _result = _continuation.s();
    }
    return _result;
  }

  /**
   * Puts into _map, for each key, the TrueColor whose pk_truecolor_id equals that key. f is called
   * only for keys found in the table. An empty map returns at once.
   */
  public final void fillTrueColors(p.e<TrueColor> _map) {
    if (_map.h() == 0) {
      return;
    }
    // check if the size is too big
    if(_map.h() > 999) {
      // split the map
      p.e<TrueColor> _tmpInnerMap = new p.e(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.h();
      // Keys go out in chunks of 999, so each IN list has at most 999 bound parameters; 2500 keys
      // give chunks of 999, 999 and 502.
      while (_mapIndex < _limit) {
        _tmpInnerMap.f(_map.e(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          fillTrueColors(_tmpInnerMap);
          _map.g(_tmpInnerMap);
          _tmpInnerMap = new p.e(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; with exactly 1998 keys _tmpIndex is 0 here and nothing is
      // left over.
      if(_tmpIndex > 0) {
        fillTrueColors(_tmpInnerMap);
        _map.g(_tmpInnerMap);
      }
      return;
    }
    // One ? per key; bind indexes start at 1, so key i binds at i + 1.
    final StringBuilder _stringBuilder = androidx.activity.f_2.a("SELECT `pk_truecolor_id`,`argb` FROM `TrueColor` WHERE `pk_truecolor_id` IN (");
    final int _inputSize = _map.h();
    b7.b_2.f(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final v_2 _stmt = v_2.d(_argCount, _sql);
    int _argIndex = 1;
    for (int i = 0; i < _map.h(); i++) {
      long _item = _map.e(i);
      _stmt.r(_item, _argIndex);
      _argIndex ++;
    }
    final Cursor _cursor = g4.c_2.b(database, _stmt, false);
    try {
      // -1 means the key column is missing from the result
      final int _itemKeyIndex = g4.b_2.a(_cursor, "pk_truecolor_id");
      // With the column absent, nothing is filled and every value stays as it was.
      if(_itemKeyIndex == -1) {
        return;
      }

      final int _cursorIndexOfPkTruecolorId = 0;
      final int _cursorIndexOfArgb = 1;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        if(_map.a) {
          _map.c();
        }
        if (a4.s_2.h(_map.b, _map.y, _key) >= 0) {
          final TrueColor _item_1;
          final long _tmpPkTrueColorId;
          _tmpPkTrueColorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
          final int _tmpArgb;
          _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
          _item_1 = new TrueColor(_tmpPkTrueColorId,_tmpArgb);
          _map.f(_key, _item_1);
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
  public final void fillWeightedColors(p.e<ArrayList<WeightedColorPair>> _map) {
    if (_map.h() == 0) {
      return;
    }
    // check if the size is too big
    if(_map.h() > 999) {
      // split the map
      p.e<ArrayList<WeightedColorPair>> _tmpInnerMap = new p.e(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.h();
      while (_mapIndex < _limit) {
        _tmpInnerMap.f(_map.e(_mapIndex), _map.i(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          fillWeightedColors(_tmpInnerMap);
          _tmpInnerMap = new p.e(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fillWeightedColors(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.activity.f_2.a("SELECT `pk_weightedcolor_id`,`fk_eltanix_id`,`amount`,`fk_truecolor_id` FROM `WeightedColor` WHERE `fk_eltanix_id` IN (");
    final int _inputSize = _map.h();
    b7.b_2.f(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final v_2 _stmt = v_2.d(_argCount, _sql);
    int _argIndex = 1;
    for (int i = 0; i < _map.h(); i++) {
      long _item = _map.e(i);
      _stmt.r(_item, _argIndex);
      _argIndex ++;
    }
    final Cursor _cursor = g4.c_2.b(database, _stmt, true);
    try {
      // -1 means the key column is missing from the result
      final int _itemKeyIndex = g4.b_2.a(_cursor, "fk_eltanix_id");
      if(_itemKeyIndex == -1) {
        return;
      }

      // load the referenced TrueColors before building the pairs
      final int _cursorIndexOfFkTruecolorId = 3;
      final p.e<TrueColor> __mapTrueColor = new p.e<TrueColor>();
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfFkTruecolorId);
        __mapTrueColor.f(_tmpKey, null);
      }
      // Rewind so the second pass starts again at the first row.
      _cursor.moveToPosition(-1);
      fillTrueColors(__mapTrueColor);
      final int _cursorIndexOfPkWeightedcolorId = 0;
      final int _cursorIndexOfFkEltanixId = 1;
      final int _cursorIndexOfAmount = 2;
      final int _cursorIndexOfFkTruecolorId_1 = 3;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Rows whose fk_eltanix_id has no list in _map are skipped.
        final ArrayList<WeightedColorPair> _item_1 = _map.d(_key, null);
        if (_item_1 != null) {
          final WeightedColor _item_2;
          // The WeightedColor is null only when all four columns are NULL.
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
          // Null when fillTrueColors found no row for this fk_truecolor_id; the pair is still
          // added.
          _tmpTrueColor = __mapTrueColor.d(_tmpKey_1, null);
          _item_1.add(new WeightedColorPair(_item_2,_tmpTrueColor));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
