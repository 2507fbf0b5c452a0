package app.eltanix.data;

import e4.v_2;

import ec.b0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.TrueColor;

/**
 * Data access for TrueColor rows. Writes follow the same order as EltaNixDaoImpl: c(), then n()
 * inside the try, then j() in finally.
 */
public final class TrueColorDaoImpl implements TrueColorDao {
  public final e4.t_2 database;

  public final TrueColorInserter insertAdapter;

  public final TrueColorDeleter deleteAdapter;

  public final TrueColorUpdater updateAdapter;

  public TrueColorDaoImpl(e4.t_2 database) {
    this.database = database;
    this.insertAdapter = new TrueColorInserter(database);
    this.deleteAdapter = new TrueColorDeleter(database);
    this.updateAdapter = new TrueColorUpdater(database);
  }

  @Override
  public Object insertAndReturnId(final TrueColor trueColor,
      final kb.d_2<? super Long> contn) {
    // n() is skipped when h() throws; j() runs either way.
    return e0.a_2.d(database, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.c();
        try {
          final Long _result = insertAdapter.h(trueColor);
          database.n();
          return _result;
        } finally {
          database.j();
        }
      }
    }, contn);
  }

  @Override
  public Object update(final TrueColor trueColor, final kb.d_2<? super hb.k_2> contn) {
    return e0.a_2.d(database, new Callable<hb.k_2>() {
      @Override
      public hb.k_2 call() throws Exception {
        database.c();
        try {
          updateAdapter.e(trueColor);
          database.n();
          return hb.k_2.a;
        } finally {
          database.j();
        }
      }
    }, contn);
  }

  @Override
  public Object delete(TrueColor trueColor, mb.c_2 entity) {
    return e0.a_2.d(database, new DeleteTrueColorCallable(this, trueColor), entity);
  }

  @Override
  public Object updateAll(ArrayList<TrueColor> colorMixes, TrueColorUpdateAllContinuation entity) {
    return e0.a_2.d(database, new UpdateTrueColorListCallable(this, colorMixes), entity);
  }

  @Override
  public b0_2 getTrueColor(long id) {
    final String _sql = "SELECT * FROM TrueColor WHERE pk_truecolor_id = ? LIMIT 1";
    // The 1 passed to v_2.d matches the single ? in the SQL, which bind index 1 fills with id.
    final v_2 _statement = v_2.d(1, _sql);
    _statement.r(id, 1);
    // Only TrueColor is listed because this query reads no other table.
    return e0.a_2.c(database, false, new String[]{"TrueColor"}, new LoadTrueColorCallable(this, _statement));
  }
}
