package talvovo.android.zenrero.persistency;

import android.content.Context;

import app.eltanix.data.EltaNixDao;
import app.eltanix.data.EltaNixDaoImpl;
import app.eltanix.data.EltaNixLinkDao;
import app.eltanix.data.TrueColorDao;
import app.eltanix.data.TrueColorDaoImpl;
import app.eltanix.data.WeightedColorDao_Impl;

import e4.i;
import e4.n_2;
import e4.u_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorDatabase_Impl extends ColorDatabase {
  // These fields are volatile because the getters below read them without holding the lock.
  public volatile EltaNixDaoImpl eltaNixDao;

  public volatile WeightedColorDao_Impl trueColorDao;

  public volatile TrueColorDaoImpl weightedColorDao;

  @Override
  public final n_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The three names match the tables created by the open callback. A table added to the schema
    // belongs in this list too.
    return new n_2(this, _shadowTablesMap, _viewTables, "EltaNix", "WeightedColor", "TrueColor");
  }

  @Override
  public final i4.c_2 e(i configuration) {
    final u_2 _openCallback = new u_2(configuration, new u_2.a_2(10) {
      @Override
      public final void a(j4.a_2 _db) {
        // EltaNix refers to TrueColor, which is created later. SQLite checks foreign keys when
        // rows are written, not when the table is created, so this order works.
        _db.h("CREATE TABLE IF NOT EXISTS `EltaNix` (`pk_eltanix_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isLoaded` INTEGER NOT NULL, `fk_truecolor_id_desired` INTEGER NOT NULL, `fk_truecolor_id_result` INTEGER NOT NULL, FOREIGN KEY(`fk_truecolor_id_desired`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`fk_truecolor_id_result`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        _db.h("CREATE INDEX IF NOT EXISTS `index_EltaNix_fk_truecolor_id_desired` ON `EltaNix` (`fk_truecolor_id_desired`)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_EltaNix_fk_truecolor_id_result` ON `EltaNix` (`fk_truecolor_id_result`)");
        // Deleting a EltaNix row also deletes its WeightedColor rows. A TrueColor row cannot be
        // deleted while any WeightedColor or EltaNix row still refers to it.
        _db.h("CREATE TABLE IF NOT EXISTS `WeightedColor` (`pk_weightedcolor_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fk_eltanix_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `fk_truecolor_id` INTEGER NOT NULL, FOREIGN KEY(`fk_eltanix_id`) REFERENCES `EltaNix`(`pk_eltanix_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fk_truecolor_id`) REFERENCES `TrueColor`(`pk_truecolor_id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        _db.h("CREATE INDEX IF NOT EXISTS `index_WeightedColor_fk_truecolor_id` ON `WeightedColor` (`fk_truecolor_id`)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_WeightedColor_fk_eltanix_id` ON `WeightedColor` (`fk_eltanix_id`)");
        _db.h("CREATE TABLE IF NOT EXISTS `TrueColor` (`pk_truecolor_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `argb` INTEGER NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to the callback constructor below;
        // change both together when the schema changes. INSERT OR REPLACE on the fixed id 42 keeps
        // exactly one row, even when this runs again.
        _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91e1e8dc4bebaff961dc74fed70ac124')");
      }

      @Override
      public final void b(j4.a_2 _db) {
        _db.h("DROP TABLE IF EXISTS `EltaNix`");
        _db.h("DROP TABLE IF EXISTS `WeightedColor`");
        _db.h("DROP TABLE IF EXISTS `TrueColor`");
        if (ColorDatabase_Impl.this.g != null) {
          // A null list is skipped.
          for (int _i = 0, _size = ColorDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ColorDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(j4.a_2 _db) {
        if (ColorDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ColorDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // Entries are called in list order, and a null list is skipped.
            ColorDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void d(j4.a_2 _db) {
        ColorDatabase_Impl.this.a = _db;
        // SQLite leaves foreign key enforcement off for each new connection, so this runs on every
        // open; without it the RESTRICT and CASCADE clauses in the schema are never applied.
        _db.h("PRAGMA foreign_keys = ON");
        ColorDatabase_Impl.this.k(_db);
        if (ColorDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ColorDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // Runs only after foreign keys are switched on and k has run on this connection.
            ColorDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      public final void f(j4.a_2 _db) {
        g4.c_2.a(_db);
      }

      @Override
      public final u_2.b_2 g(j4.a_2 _db) {
        // The expected columns, foreign keys and indices must mirror the CREATE statements above
        // exactly; any drift makes this check fail.
        final HashMap<String, g4.d_2.a_2> _columnsEltaNix = new HashMap<String, g4.d_2.a_2>(5);
        _columnsEltaNix.put("pk_eltanix_id", new g4.d_2.a_2(1, 1, "pk_eltanix_id", "INTEGER", null, true));
        _columnsEltaNix.put("name", new g4.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsEltaNix.put("isLoaded", new g4.d_2.a_2(0, 1, "isLoaded", "INTEGER", null, true));
        _columnsEltaNix.put("fk_truecolor_id_desired", new g4.d_2.a_2(0, 1, "fk_truecolor_id_desired", "INTEGER", null, true));
        _columnsEltaNix.put("fk_truecolor_id_result", new g4.d_2.a_2(0, 1, "fk_truecolor_id_result", "INTEGER", null, true));
        final HashSet<g4.d_2.b_2> _foreignKeysEltaNix = new HashSet<g4.d_2.b_2>(2);
        // Arguments follow the SQL: "RESTRICT" is the delete action and "NO ACTION" is the update
        // action.
        _foreignKeysEltaNix.add(new g4.d_2.b_2("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id_desired"), Arrays.asList("pk_truecolor_id")));
        _foreignKeysEltaNix.add(new g4.d_2.b_2("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id_result"), Arrays.asList("pk_truecolor_id")));
        final HashSet<g4.d_2.d_3> _indicesEltaNix = new HashSet<g4.d_2.d_3>(2);
        _indicesEltaNix.add(new g4.d_2.d_3("index_EltaNix_fk_truecolor_id_desired", false, Arrays.asList("fk_truecolor_id_desired"), Arrays.asList("ASC")));
        _indicesEltaNix.add(new g4.d_2.d_3("index_EltaNix_fk_truecolor_id_result", false, Arrays.asList("fk_truecolor_id_result"), Arrays.asList("ASC")));
        final g4.d_2 _infoEltaNix = new g4.d_2("EltaNix", _columnsEltaNix, _foreignKeysEltaNix, _indicesEltaNix);
        final g4.d_2 _existingEltaNix = g4.d_2.a(_db, "EltaNix");
        // Tables are compared in the order EltaNix, WeightedColor, TrueColor, and the first
        // mismatch returns at once, so a EltaNix mismatch hides any later one.
        if (!_infoEltaNix.equals(_existingEltaNix)) {
          return new u_2.b_2("EltaNix(talvovo.android.zenrero.persistency.entities.EltaNix).\n"
                  + " Expected:\n" + _infoEltaNix + "\n"
                  + " Found:\n" + _existingEltaNix, false);
        }
        final HashMap<String, g4.d_2.a_2> _columnsWeightedColor = new HashMap<String, g4.d_2.a_2>(4);
        _columnsWeightedColor.put("pk_weightedcolor_id", new g4.d_2.a_2(1, 1, "pk_weightedcolor_id", "INTEGER", null, true));
        _columnsWeightedColor.put("fk_eltanix_id", new g4.d_2.a_2(0, 1, "fk_eltanix_id", "INTEGER", null, true));
        _columnsWeightedColor.put("amount", new g4.d_2.a_2(0, 1, "amount", "INTEGER", null, true));
        _columnsWeightedColor.put("fk_truecolor_id", new g4.d_2.a_2(0, 1, "fk_truecolor_id", "INTEGER", null, true));
        final HashSet<g4.d_2.b_2> _foreignKeysWeightedColor = new HashSet<g4.d_2.b_2>(2);
        _foreignKeysWeightedColor.add(new g4.d_2.b_2("EltaNix", "CASCADE", "NO ACTION", Arrays.asList("fk_eltanix_id"), Arrays.asList("pk_eltanix_id")));
        _foreignKeysWeightedColor.add(new g4.d_2.b_2("TrueColor", "RESTRICT", "NO ACTION", Arrays.asList("fk_truecolor_id"), Arrays.asList("pk_truecolor_id")));
        final HashSet<g4.d_2.d_3> _indicesWeightedColor = new HashSet<g4.d_2.d_3>(2);
        _indicesWeightedColor.add(new g4.d_2.d_3("index_WeightedColor_fk_truecolor_id", false, Arrays.asList("fk_truecolor_id"), Arrays.asList("ASC")));
        _indicesWeightedColor.add(new g4.d_2.d_3("index_WeightedColor_fk_eltanix_id", false, Arrays.asList("fk_eltanix_id"), Arrays.asList("ASC")));
        final g4.d_2 _infoWeightedColor = new g4.d_2("WeightedColor", _columnsWeightedColor, _foreignKeysWeightedColor, _indicesWeightedColor);
        final g4.d_2 _existingWeightedColor = g4.d_2.a(_db, "WeightedColor");
        if (!_infoWeightedColor.equals(_existingWeightedColor)) {
          return new u_2.b_2("WeightedColor(talvovo.android.zenrero.persistency.entities.WeightedColor).\n"
                  + " Expected:\n" + _infoWeightedColor + "\n"
                  + " Found:\n" + _existingWeightedColor, false);
        }
        final HashMap<String, g4.d_2.a_2> _columnsTrueColor = new HashMap<String, g4.d_2.a_2>(2);
        _columnsTrueColor.put("pk_truecolor_id", new g4.d_2.a_2(1, 1, "pk_truecolor_id", "INTEGER", null, true));
        _columnsTrueColor.put("argb", new g4.d_2.a_2(0, 1, "argb", "INTEGER", null, true));
        final HashSet<g4.d_2.b_2> _foreignKeysTrueColor = new HashSet<g4.d_2.b_2>(0);
        final HashSet<g4.d_2.d_3> _indicesTrueColor = new HashSet<g4.d_2.d_3>(0);
        final g4.d_2 _infoTrueColor = new g4.d_2("TrueColor", _columnsTrueColor, _foreignKeysTrueColor, _indicesTrueColor);
        final g4.d_2 _existingTrueColor = g4.d_2.a(_db, "TrueColor");
        if (!_infoTrueColor.equals(_existingTrueColor)) {
          return new u_2.b_2("TrueColor(talvovo.android.zenrero.persistency.entities.TrueColor).\n"
                  + " Expected:\n" + _infoTrueColor + "\n"
                  + " Found:\n" + _existingTrueColor, false);
        }
        // Reached only when all three tables match.
        return new u_2.b_2(null, true);
      }

      @Override
      public final void e() {
      }
    }, "91e1e8dc4bebaff961dc74fed70ac124", "13c64786220eef5b65269a6febda4ea6");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked here; _name is passed on unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final i4.c_2.b_2 _sqliteConfig = new i4.c_2.b_2(_context, _name, _openCallback, false);
    final i4.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List f() {
    return Arrays.asList(new f4.b_2[0]);
  }

  @Override
  public final Set<Class<? extends f4.a_2>> g() {
    final HashSet<Class<? extends f4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends f4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    // Every DAO interface served by the getters below is listed, each with an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EltaNixDao.class, Collections.emptyList());
    _typeConvertersMap.put(EltaNixLinkDao.class, Collections.emptyList());
    _typeConvertersMap.put(TrueColorDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final EltaNixLinkDao getColorDao() {
    // Double-checked locking. The volatile field lets other threads see a fully built instance,
    // and the lock on this creates at most one WeightedColorDao_Impl per database. The other two
    // getters share the same lock.
    if (trueColorDao != null) {
      return trueColorDao;
    } else {
      synchronized(this) {
        if(trueColorDao == null) {
          trueColorDao = new WeightedColorDao_Impl(this);
        }
        return trueColorDao;
      }
    }
  }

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

  @Override
  public final TrueColorDao getDelayDao() {
    if (weightedColorDao != null) {
      return weightedColorDao;
    } else {
      synchronized(this) {
        if(weightedColorDao == null) {
          weightedColorDao = new TrueColorDaoImpl(this);
        }
        return weightedColorDao;
      }
    }
  }
}
