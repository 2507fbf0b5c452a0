/*
 * Exposes insert, update, delete, bulk update and a watched lookup by id for TrueColor rows over
 * Room. Single-row insert and update run anonymous Callables here. Delete and bulk update use the
 * separate Callables in this package, which reach the database and adapters through the public
 * fields.
 */
package app.eltanix.data;

import java.util.List;
import java.util.concurrent.Callable;

import model.TrueColor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for TrueColor rows. Writes follow the same order as EltaNixDaoImpl:
 * beginTransaction(), then setTransactionSuccessful() inside the try, then endTransaction() in
 * finally.
 */
public final class TrueColorDaoImpl implements TrueColorDao {
  public final RoomDatabase database;

  public final TrueColorInserter insertAdapter;

  public final TrueColorDeleter deleteAdapter;

  public final TrueColorUpdater updateAdapter;

  public TrueColorDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new TrueColorInserter(database);
    this.deleteAdapter = new TrueColorDeleter(database);
    this.updateAdapter = new TrueColorUpdater(database);
  }

  @Override
  public Object insert(final TrueColor trueColor,
      final Continuation<? super Long> contn) {
    // setTransactionSuccessful() is skipped when the insert throws; endTransaction() runs either
    // way.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // The returned Long is the row id of the inserted row. With an input id of 0, the
          // inserter's nullif lets SQLite assign one.
          final Long _result = insertAdapter.insertAndReturnId(trueColor);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, contn);
  }

  @Override
  public Object update(final TrueColor trueColor, final Continuation<? super Unit> contn) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle matches the row by pkTrueColorId. A colour with no stored row changes nothing
          // and does not throw.
          updateAdapter.handle(trueColor);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, contn);
  }

  @Override
  public Object delete(TrueColor trueColor, Continuation<? super Unit> contn) {
    return CoroutinesRoom.execute(database, true, new DeleteTrueColorCallable(this, trueColor), contn);
  }

  @Override
  public Object updateAll(List<TrueColor> trueColors, Continuation<? super Unit> contn) {
    // The whole list runs in one transaction, so if any update throws, the earlier updates in the
    // same list are rolled back too.
    return CoroutinesRoom.execute(database, true, new UpdateTrueColorListCallable(this, trueColors), contn);
  }

  @Override
  public Flow<TrueColor> getTrueColor(long id) {
    final String _sql = "SELECT * FROM TrueColor WHERE pk_truecolor_id = ? LIMIT 1";
    // The 1 passed to RoomSQLiteQuery.acquire matches the single ? in the SQL, which bind index 1
    // fills with id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The id is bound once here, so every re-run of the Flow reads the same id. Only TrueColor is
    // watched because the query reads no other table.
    return CoroutinesRoom.createFlow(database, false, new String[]{"TrueColor"}, new LoadTrueColorCallable(this, _statement));
  }
}
