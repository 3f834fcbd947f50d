/*
 * Implements the abstract database. It opens the SQLite file through Room's open helper, creates
 * the five wallpaper tables on first install, checks on each open that their columns still match
 * the expected schema, and hands out one lazily created DAO per table group. The open helper
 * reports create, open and migrate events to the delegate, which forwards them to any registered
 * callbacks. onOpen stores the live connection and starts the invalidation tracker, which watches
 * the same five table names so observers are told of writes. clearAllTables empties every table
 * inside a single transaction.
 */
package com.symelor.drapes.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.symelor.drapes.room.dao.CuratedDao;
import com.symelor.drapes.room.dao.CuratedDaoImpl;
import com.symelor.drapes.room.dao.FavoriteDao;
import com.symelor.drapes.room.dao.FavoriteDaoImpl;
import com.symelor.drapes.room.dao.LatestDao;
import com.symelor.drapes.room.dao.LatestDaoImpl;
import com.symelor.drapes.room.dao.NatureDao;
import com.symelor.drapes.room.dao.NatureDaoImpl;
import com.symelor.drapes.room.dao.TechnologyDao;
import com.symelor.drapes.room.dao.TechnologyDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The raw HashMap and HashSet constructions below are assigned to generic types, which would
 * otherwise raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrapesDatabase_Impl extends DrapesDatabase {

    // Each DAO field is volatile so a reference published inside the synchronized block of its
    // getter is seen fully built by threads that read it without the lock. Null means the DAO has
    // not been created yet.
    private volatile LatestDao latestDao;

    private volatile FavoriteDao favoriteDao;

    private volatile CuratedDao curatedDao;

    private volatile NatureDao natureDao;

    private volatile TechnologyDao technologyDao;

    // Registers the five tables whose changes observers can follow. The empty maps mean no table
    // has an FTS shadow table and no database view depends on them. The names must match the
    // tables created in createAllTables.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Table_Favorites", "Table_Latest", "Table_Curated", "Table_Nature", "Table_Technology");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Builds the SQLite helper for the configured file name, with a RoomOpenHelper as the
        // callback so creation, upgrade and validation run through the delegate below. The two
        // hash strings after the delegate are the identity hash checked against room_master_table
        // and a legacy hash that is also accepted on open.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // Favorites has no serial column, unlike the other four tables, so its
                        // validation below expects eight columns.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Favorites` (`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Latest` (`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL, `serial` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Curated` (`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL, `serial` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Nature` (`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL, `serial` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Technology` (`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL, `serial` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        // room_master_table keeps one row, id 42, holding the identity hash;
                        // INSERT OR REPLACE overwrites it. On later opens the helper compares that
                        // row with the identity hash passed to RoomOpenHelper, so the two strings
                        // must stay equal.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e70e0dbb6b5441d710b07932fcff469')");
                    }

                    // Drops every table without failing when one is absent, then tells each
                    // registered callback that the data was destroyed. mCallbacks may be null when
                    // the builder added none, hence the check.
                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `Table_Favorites`");
                        db.execSQL("DROP TABLE IF EXISTS `Table_Latest`");
                        db.execSQL("DROP TABLE IF EXISTS `Table_Curated`");
                        db.execSQL("DROP TABLE IF EXISTS `Table_Nature`");
                        db.execSQL("DROP TABLE IF EXISTS `Table_Technology`");
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(db);
                            }
                        }
                    }

                    // Forwards the first creation of the file to each registered callback, after
                    // the tables exist.
                    @Override
                    protected void onCreate(SupportSQLiteDatabase db) {
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The connection must be stored and the invalidation tracker started
                        // before callbacks run, so a callback that queries or writes through this
                        // database finds it open and its changes reported to observers.
                        DrapesDatabase_Impl.this.mDatabase = db;
                        internalInitInvalidationTracker(db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    // Nothing needs preparing before migrations run.
                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                        // Drops any FTS content-sync triggers present once migrations finish; none
                        // of the five tables created here is an FTS table.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    // Compares each table's actual columns, read from the database, with the
                    // expected definition in the order Favorites, Latest, Curated, Nature,
                    // Technology. It returns at the first mismatch with both descriptions in the
                    // message, and a false result makes the open helper fail the open. Only
                    // success for all five tables returns true.
                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Initial capacities match the column counts: eight here, nine for the
                        // tables that have serial.
                        final HashMap<String, TableInfo.Column> _columnsTableFavorites = new HashMap(8);
                        // In each Column, the boolean is the NOT NULL flag and the next number is
                        // the column's position in the primary key: 1 for id and 0 for columns
                        // outside the key. So only id, timestamp and serial are non-null.
                        _columnsTableFavorites.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsTableFavorites.put("blur_hash", new TableInfo.Column("blur_hash", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("page_url", new TableInfo.Column("page_url", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("regular_image_url", new TableInfo.Column("regular_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("full_image_url", new TableInfo.Column("full_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableFavorites.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        // Empty sets: none of the tables declares foreign keys or indices.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTableFavorites = new HashSet(0);
                        final HashSet<TableInfo.Index> _indicesTableFavorites = new HashSet(0);
                        final TableInfo _infoTableFavorites = new TableInfo("Table_Favorites", _columnsTableFavorites, _foreignKeysTableFavorites, _indicesTableFavorites);
                        // Reads the table as it exists in the file, so the comparison catches
                        // column changes made by migrations or outside Room.
                        final TableInfo _existingTableFavorites = TableInfo.read(db, "Table_Favorites");
                        if (!_infoTableFavorites.equals(_existingTableFavorites)) {
                            // The message names the entity class for the table and prints expected
                            // then found, which is what appears when a migration leaves the wrong
                            // columns.
                            return new RoomOpenHelper.ValidationResult(false, "Table_Favorites(com.symelor.drapes.room.entity.Favorite).\n"
                                    + " Expected:\n" + _infoTableFavorites + "\n"
                                    + " Found:\n" + _existingTableFavorites);
                        }
                        // A change to one of these nine-column layouts must be mirrored in both
                        // createAllTables and its block here, or new installs and upgraded ones
                        // disagree.
                        final HashMap<String, TableInfo.Column> _columnsTableLatest = new HashMap(9);
                        _columnsTableLatest.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsTableLatest.put("blur_hash", new TableInfo.Column("blur_hash", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("page_url", new TableInfo.Column("page_url", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("regular_image_url", new TableInfo.Column("regular_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("full_image_url", new TableInfo.Column("full_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableLatest.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        _columnsTableLatest.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLatest = new HashSet(0);
                        final HashSet<TableInfo.Index> _indicesTableLatest = new HashSet(0);
                        final TableInfo _infoTableLatest = new TableInfo("Table_Latest", _columnsTableLatest, _foreignKeysTableLatest, _indicesTableLatest);
                        final TableInfo _existingTableLatest = TableInfo.read(db, "Table_Latest");
                        if (!_infoTableLatest.equals(_existingTableLatest)) {
                            return new RoomOpenHelper.ValidationResult(false, "Table_Latest(com.symelor.drapes.room.entity.Latest).\n"
                                    + " Expected:\n" + _infoTableLatest + "\n"
                                    + " Found:\n" + _existingTableLatest);
                        }
                        final HashMap<String, TableInfo.Column> _columnsTableCurated = new HashMap(9);
                        _columnsTableCurated.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsTableCurated.put("blur_hash", new TableInfo.Column("blur_hash", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("page_url", new TableInfo.Column("page_url", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("regular_image_url", new TableInfo.Column("regular_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("full_image_url", new TableInfo.Column("full_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableCurated.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        _columnsTableCurated.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCurated = new HashSet(0);
                        final HashSet<TableInfo.Index> _indicesTableCurated = new HashSet(0);
                        final TableInfo _infoTableCurated = new TableInfo("Table_Curated", _columnsTableCurated, _foreignKeysTableCurated, _indicesTableCurated);
                        final TableInfo _existingTableCurated = TableInfo.read(db, "Table_Curated");
                        if (!_infoTableCurated.equals(_existingTableCurated)) {
                            return new RoomOpenHelper.ValidationResult(false, "Table_Curated(com.symelor.drapes.room.entity.Curated).\n"
                                    + " Expected:\n" + _infoTableCurated + "\n"
                                    + " Found:\n" + _existingTableCurated);
                        }
                        // Nature and Technology are also the tables created by the 1-to-2
                        // migration, so these checks verify that migration's CREATE statements on
                        // upgraded installs.
                        final HashMap<String, TableInfo.Column> _columnsTableNature = new HashMap(9);
                        _columnsTableNature.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsTableNature.put("blur_hash", new TableInfo.Column("blur_hash", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("page_url", new TableInfo.Column("page_url", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("regular_image_url", new TableInfo.Column("regular_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("full_image_url", new TableInfo.Column("full_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableNature.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        _columnsTableNature.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTableNature = new HashSet(0);
                        final HashSet<TableInfo.Index> _indicesTableNature = new HashSet(0);
                        final TableInfo _infoTableNature = new TableInfo("Table_Nature", _columnsTableNature, _foreignKeysTableNature, _indicesTableNature);
                        final TableInfo _existingTableNature = TableInfo.read(db, "Table_Nature");
                        if (!_infoTableNature.equals(_existingTableNature)) {
                            return new RoomOpenHelper.ValidationResult(false, "Table_Nature(com.symelor.drapes.room.entity.Nature).\n"
                                    + " Expected:\n" + _infoTableNature + "\n"
                                    + " Found:\n" + _existingTableNature);
                        }
                        final HashMap<String, TableInfo.Column> _columnsTableTechnology = new HashMap(9);
                        _columnsTableTechnology.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsTableTechnology.put("blur_hash", new TableInfo.Column("blur_hash", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("page_url", new TableInfo.Column("page_url", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("regular_image_url", new TableInfo.Column("regular_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("full_image_url", new TableInfo.Column("full_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", false, 0, null, 1));
                        _columnsTableTechnology.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        _columnsTableTechnology.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTechnology = new HashSet(0);
                        final HashSet<TableInfo.Index> _indicesTableTechnology = new HashSet(0);
                        final TableInfo _infoTableTechnology = new TableInfo("Table_Technology", _columnsTableTechnology, _foreignKeysTableTechnology, _indicesTableTechnology);
                        final TableInfo _existingTableTechnology = TableInfo.read(db, "Table_Technology");
                        if (!_infoTableTechnology.equals(_existingTableTechnology)) {
                            return new RoomOpenHelper.ValidationResult(false, "Table_Technology(com.symelor.drapes.room.entity.Technology).\n"
                                    + " Expected:\n" + _infoTableTechnology + "\n"
                                    + " Found:\n" + _existingTableTechnology);
                        }
                        // Reached only when all five tables match exactly.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "1e70e0dbb6b5441d710b07932fcff469", "42a15f672a703b1b76ea6c3d5469c277"))
                .build());
    }

    // Deletes every row but keeps the tables. All five deletes share one transaction, and
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so a failure
    // part way rolls back every delete.
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, as getInstance
        // in DrapesDatabase does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The table names come from this fixed list, so building the SQL by concatenation only
            // ever sees these five names.
            for (String table : new String[]{"Table_Favorites", "Table_Latest", "Table_Curated", "Table_Nature", "Table_Technology"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can check that those converters were supplied when the database is set up.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(LatestDao.class, LatestDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CuratedDao.class, CuratedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NatureDao.class, NatureDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TechnologyDao.class, TechnologyDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Lazily creates the DAO once per database. The unlocked read returns quickly after the first
    // call, and the null check repeated inside synchronized(this) stops two threads from both
    // constructing it. The other four getters follow the same pattern.
    @Override
    public LatestDao getLatestDao() {
        if (latestDao != null) {
            return latestDao;
        } else {
            synchronized (this) {
                if (latestDao == null) {
                    latestDao = new LatestDaoImpl(this);
                }
                return latestDao;
            }
        }
    }

    // The favorites DAO is built on first use and then reused for every later call.
    @Override
    public FavoriteDao getFavoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized (this) {
                if (favoriteDao == null) {
                    favoriteDao = new FavoriteDaoImpl(this);
                }
                return favoriteDao;
            }
        }
    }

    // The lock is this database object, shared with the other getters, so their first calls wait
    // on each other briefly.
    @Override
    public CuratedDao getCuratedDao() {
        if (curatedDao != null) {
            return curatedDao;
        } else {
            synchronized (this) {
                if (curatedDao == null) {
                    curatedDao = new CuratedDaoImpl(this);
                }
                return curatedDao;
            }
        }
    }

    // Returns the same NatureDaoImpl on every call once built.
    @Override
    public NatureDao getNatureDao() {
        if (natureDao != null) {
            return natureDao;
        } else {
            synchronized (this) {
                if (natureDao == null) {
                    natureDao = new NatureDaoImpl(this);
                }
                return natureDao;
            }
        }
    }

    // Built on the first call; concurrent first calls still get one shared instance.
    @Override
    public TechnologyDao getTechnologyDao() {
        if (technologyDao != null) {
            return technologyDao;
        } else {
            synchronized (this) {
                if (technologyDao == null) {
                    technologyDao = new TechnologyDaoImpl(this);
                }
                return technologyDao;
            }
        }
    }
}
