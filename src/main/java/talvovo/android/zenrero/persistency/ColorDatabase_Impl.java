/*
 * Implements the Room database for three tables, EltaNix, WeightedColor and TrueColor, which are
 * linked by foreign keys. createOpenHelper wraps a delegate that can create, drop and validate the
 * schema at version 10, and hands it to the SQLite helper factory from the configuration. When a
 * connection opens, the delegate turns on foreign keys and starts the invalidation tracker before
 * any user callback runs. The DAO getters share one lock on this object, and each lazily builds a
 * single DAO instance. clearAllTables empties every table inside one transaction.
 */
package talvovo.android.zenrero.persistency;

import android.content.Context;

import app.eltanix.data.EltaNixDao;
import app.eltanix.data.EltaNixDaoImpl;
import app.eltanix.data.EltaNixLinkDao;
import app.eltanix.data.TrueColorDao;
import app.eltanix.data.TrueColorDaoImpl;
import app.eltanix.data.WeightedColorDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorDatabase_Impl extends ColorDatabase {
  // Null until getMixDao first runs. It is volatile so that the unlocked first read in the getter
  // sees an instance another thread has fully built.
  public volatile EltaNixDaoImpl eltaNixDao;

  // Null until getWeightedColorDao first runs. It is published through the same volatile
  // double-checked pattern.
  public volatile WeightedColorDao_Impl weightedColorDao;

  // Null until getTrueColorDao first runs. It is published through the same volatile
  // double-checked pattern.
  public volatile TrueColorDaoImpl trueColorDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked names must match the CREATE TABLE names exactly, or observers of that table are
    // never told about changes. Both maps are empty because the schema has no shadow tables and no
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EltaNix", "WeightedColor", "TrueColor");
  }

  @Override
  public void clearAllTables() {
    // The thread guard runs before the writable database is opened or any transaction begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The order of the deletes still matters, because SQLite checks RESTRICT at once even when
      // other checks are deferred. Removing EltaNix first also removes its WeightedColor rows
      // through the cascade. By the time TrueColor is deleted, no row refers to it.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `EltaNix`");
      _db.execSQL("DELETE FROM `WeightedColor`");
      _db.execSQL("DELETE FROM `TrueColor`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back, so the tables
      // are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Always runs. It commits only if the transaction was marked successful, and otherwise rolls
      // back.
      super.endTransaction();
    }
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number 10 is the schema version. The first hash passed after the delegate equals the
    // identity hash that createAllTables stores in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // EltaNix refers to TrueColor, which is created later. SQLite checks foreign keys when
        // rows are written, not when the table is created, so this order works.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EltaNix` (`pk_eltanix_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isLoaded` INTEGER NOT NULL, `fk_truecolor_id_desired` INTEGER NOT NULL, `fk_truecolor_id_result` INTEGER NOT NULL, FOREIGN KEY(`fk_truecolor_id_desired`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`fk_truecolor_id_result`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        // SQLite looks up child rows by the foreign key column when a TrueColor row is deleted.
        // Indexing that column avoids a full scan of EltaNix.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EltaNix_fk_truecolor_id_desired` ON `EltaNix` (`fk_truecolor_id_desired`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EltaNix_fk_truecolor_id_result` ON `EltaNix` (`fk_truecolor_id_result`)");
        // Deleting a EltaNix row also deletes its WeightedColor rows. A TrueColor row cannot be
        // deleted while any WeightedColor or EltaNix row still refers to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeightedColor` (`pk_weightedcolor_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fk_eltanix_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `fk_truecolor_id` INTEGER NOT NULL, FOREIGN KEY(`fk_eltanix_id`) REFERENCES `EltaNix`(`pk_eltanix_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fk_truecolor_id`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WeightedColor_fk_truecolor_id` ON `WeightedColor` (`fk_truecolor_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WeightedColor_fk_eltanix_id` ON `WeightedColor` (`fk_eltanix_id`)");
        // TrueColor holds only an ARGB integer and has no foreign keys of its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrueColor` (`pk_truecolor_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `argb` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running this again
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91e1e8dc4bebaff961dc74fed70ac124')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Every table is dropped before the destructive-migration callbacks are told, so the
        // callbacks see the database already emptied.
        _db.execSQL("DROP TABLE IF EXISTS `EltaNix`");
        _db.execSQL("DROP TABLE IF EXISTS `WeightedColor`");
        _db.execSQL("DROP TABLE IF EXISTS `TrueColor`");
        // mCallbacks may be null when no callbacks are registered, so each callback loop checks
        // for that first.
        if (ColorDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ColorDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ColorDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only notifies the registered callbacks; the tables themselves are built in
      // createAllTables.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (ColorDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ColorDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ColorDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so code reached from the tracker setup and the callbacks
        // can use it.
        ColorDatabase_Impl.this.mDatabase = _db;
        // SQLite turns foreign keys on per connection, and they start off. Without this line every
        // CASCADE and RESTRICT clause would be ignored on this connection.
        _db.execSQL("PRAGMA foreign_keys = ON");
        ColorDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ColorDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ColorDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Runs only after foreign keys are switched on and internalInitInvalidationTracker has
            // run on this connection.
            ColorDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so FTS sync triggers cannot fire while tables are
        // changed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. It returns false with an Expected/Found report on the first difference,
      // and true only if all three tables match.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEltaNix = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, not-null, primary-key position and default value.
        // Position 1 marks the single primary key column, and 0 means the column is not part of
        // the key.
        _columnsEltaNix.put("pk_eltanix_id", new TableInfo.Column("pk_eltanix_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEltaNix.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEltaNix.put("isLoaded", new TableInfo.Column("isLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEltaNix.put("fk_truecolor_id_desired", new TableInfo.Column("fk_truecolor_id_desired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEltaNix.put("fk_truecolor_id_result", new TableInfo.Column("fk_truecolor_id_result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEltaNix = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are the parent table, ON DELETE, ON UPDATE, child columns and
        // parent columns. They must mirror the CREATE TABLE clause exactly.
        _foreignKeysEltaNix.add(new TableInfo.ForeignKey("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id_desired"), Arrays.asList("pk_truecolor_id")));
        _foreignKeysEltaNix.add(new TableInfo.ForeignKey("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id_result"), Arrays.asList("pk_truecolor_id")));
        final HashSet<TableInfo.Index> _indicesEltaNix = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique (false here), columns and sort orders. They must mirror
        // the CREATE INDEX statements.
        _indicesEltaNix.add(new TableInfo.Index("index_EltaNix_fk_truecolor_id_desired", false, Arrays.asList("fk_truecolor_id_desired"), Arrays.asList("ASC")));
        _indicesEltaNix.add(new TableInfo.Index("index_EltaNix_fk_truecolor_id_result", false, Arrays.asList("fk_truecolor_id_result"), Arrays.asList("ASC")));
        final TableInfo _infoEltaNix = new TableInfo("EltaNix", _columnsEltaNix, _foreignKeysEltaNix, _indicesEltaNix);
        final TableInfo _existingEltaNix = TableInfo.read(_db, "EltaNix");
        // Tables are compared in the order EltaNix, WeightedColor, TrueColor, and the first
        // mismatch returns at once, so a EltaNix mismatch hides any later one.
        if (!_infoEltaNix.equals(_existingEltaNix)) {
          return new RoomOpenHelper.ValidationResult(false, "EltaNix(talvovo.android.zenrero.persistency.entities.EltaNix).\n"
                  + " Expected:\n" + _infoEltaNix + "\n"
                  + " Found:\n" + _existingEltaNix);
        }
        final HashMap<String, TableInfo.Column> _columnsWeightedColor = new HashMap<String, TableInfo.Column>(4);
        _columnsWeightedColor.put("pk_weightedcolor_id", new TableInfo.Column("pk_weightedcolor_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightedColor.put("fk_eltanix_id", new TableInfo.Column("fk_eltanix_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightedColor.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightedColor.put("fk_truecolor_id", new TableInfo.Column("fk_truecolor_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightedColor = new HashSet<TableInfo.ForeignKey>(2);
        // This is the only CASCADE rule in the schema; the other keys use RESTRICT.
        _foreignKeysWeightedColor.add(new TableInfo.ForeignKey("EltaNix", "CASCADE", "NO ACTION", Arrays.asList("fk_eltanix_id"), Arrays.asList("pk_eltanix_id")));
        _foreignKeysWeightedColor.add(new TableInfo.ForeignKey("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id"), Arrays.asList("pk_truecolor_id")));
        final HashSet<TableInfo.Index> _indicesWeightedColor = new HashSet<TableInfo.Index>(2);
        _indicesWeightedColor.add(new TableInfo.Index("index_WeightedColor_fk_truecolor_id", false, Arrays.asList("fk_truecolor_id"), Arrays.asList("ASC")));
        _indicesWeightedColor.add(new TableInfo.Index("index_WeightedColor_fk_eltanix_id", false, Arrays.asList("fk_eltanix_id"), Arrays.asList("ASC")));
        final TableInfo _infoWeightedColor = new TableInfo("WeightedColor", _columnsWeightedColor, _foreignKeysWeightedColor, _indicesWeightedColor);
        final TableInfo _existingWeightedColor = TableInfo.read(_db, "WeightedColor");
        if (!_infoWeightedColor.equals(_existingWeightedColor)) {
          return new RoomOpenHelper.ValidationResult(false, "WeightedColor(talvovo.android.zenrero.persistency.entities.WeightedColor).\n"
                  + " Expected:\n" + _infoWeightedColor + "\n"
                  + " Found:\n" + _existingWeightedColor);
        }
        final HashMap<String, TableInfo.Column> _columnsTrueColor = new HashMap<String, TableInfo.Column>(2);
        _columnsTrueColor.put("pk_truecolor_id", new TableInfo.Column("pk_truecolor_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrueColor.put("argb", new TableInfo.Column("argb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets are expected because TrueColor has no foreign keys and no indices of its own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrueColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrueColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrueColor = new TableInfo("TrueColor", _columnsTrueColor, _foreignKeysTrueColor, _indicesTrueColor);
        final TableInfo _existingTrueColor = TableInfo.read(_db, "TrueColor");
        if (!_infoTrueColor.equals(_existingTrueColor)) {
          return new RoomOpenHelper.ValidationResult(false, "TrueColor(talvovo.android.zenrero.persistency.entities.TrueColor).\n"
                  + " Expected:\n" + _infoTrueColor + "\n"
                  + " Found:\n" + _existingTrueColor);
        }
        // Reached only when all three tables match what the entities expect.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is done after a migration.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "91e1e8dc4bebaff961dc74fed70ac124", "13c64786220eef5b65269a6febda4ea6");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is required; the name is passed on unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory from the configuration decides which SupportSQLiteOpenHelper is built around the
    // Room callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so the list is empty and the specs map is not read.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, matching the empty auto-migration list above.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converters it needs. Every list is empty because the columns
    // hold only INTEGER and TEXT values.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EltaNixDao.class, Collections.emptyList());
    _typeConvertersMap.put(EltaNixLinkDao.class, Collections.emptyList());
    _typeConvertersMap.put(TrueColorDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Uses double-checked locking. The unlocked read serves every call after the first. If two
  // threads both see null, the check repeated under the lock makes the second thread return the
  // instance the first one built, not a new one.
  @Override
  public final EltaNixLinkDao getWeightedColorDao() {
    if (weightedColorDao != null) {
      return weightedColorDao;
    } else {
      synchronized(this) {
        if(weightedColorDao == null) {
          weightedColorDao = new WeightedColorDao_Impl(this);
        }
        return weightedColorDao;
      }
    }
  }

  // Uses the same locking pattern and returns the cached EltaNixDaoImpl through the EltaNixDao
  // type.
  @Override
  public final EltaNixDao getMixDao() {
    if (eltaNixDao != null) {
      return eltaNixDao;
    } else {
      synchronized(this) {
        if(eltaNixDao == null) {
          eltaNixDao = new EltaNixDaoImpl(this);
        }
        return eltaNixDao;
      }
    }
  }

  // Uses the same locking pattern. Because all three getters lock on this, the first call to any
  // one of them waits while another is building its DAO.
  @Override
  public final TrueColorDao getTrueColorDao() {
    if (trueColorDao != null) {
      return trueColorDao;
    } else {
      synchronized(this) {
        if(trueColorDao == null) {
          trueColorDao = new TrueColorDaoImpl(this);
        }
        return trueColorDao;
      }
    }
  }
}
