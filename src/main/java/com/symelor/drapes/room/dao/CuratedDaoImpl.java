/*
 * Maps CuratedWallpaper objects to and from Table_Curated rows through Room. The constructor
 * builds two reusable statement adapters: one that inserts or replaces all nine columns, and one
 * that deletes by id. Each read borrows a pooled query, resolves column positions by name, copies
 * every row into a new entity, and then closes the cursor and returns the query to the pool.
 * Writes run inside one database transaction, so a batch is kept or discarded as a whole.
 * observeAll hands back a LiveData that reruns the same ordered query whenever Table_Curated is
 * invalidated, while the other methods block the calling thread.
 */
package com.symelor.drapes.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.symelor.drapes.room.entity.CuratedWallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CuratedDaoImpl implements CuratedDao {
  /**
   * Every query and write goes through this database, and observeAll also uses its invalidation
   * tracker.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and binding logic so that insertAll does not rebuild them on each call.
   */
  private final EntityInsertionAdapter<CuratedWallpaper> __insertionAdapterOfCuratedWallpaper;

  /**
   * Deletes match on id alone, so an entity only needs its id set to be removed.
   */
  private final EntityDeletionOrUpdateAdapter<CuratedWallpaper> __deletionAdapterOfCuratedWallpaper;

  public CuratedDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfCuratedWallpaper = new EntityInsertionAdapter<CuratedWallpaper>(db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict SQLite drops the existing row and writes the new one, so a
        // wallpaper stored again replaces every column, including timestamp and serial.
        return "INSERT OR REPLACE INTO `Table_Curated` (`id`,`blur_hash`,`page_url`,`regular_image_url`,`full_image_url`,`user`,`user_image_url`,`timestamp`,`serial`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CuratedWallpaper entity) {
        // Placeholder positions follow the column list above (1 id through 9 serial), so a new
        // column needs both lists and these indices changed together. Null strings become SQL NULL
        // instead of throwing.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.blurHash == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.blurHash);
        }
        if (entity.pageUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.pageUrl);
        }
        if (entity.regularImageUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.regularImageUrl);
        }
        if (entity.fullImageUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fullImageUrl);
        }
        if (entity.user == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.user);
        }
        if (entity.userImageUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.userImageUrl);
        }
        // Timestamp and serial are primitive fields, so they are always bound without a null
        // check.
        statement.bindLong(8, entity.timestamp);
        statement.bindLong(9, entity.serial);
      }
    };
    this.__deletionAdapterOfCuratedWallpaper = new EntityDeletionOrUpdateAdapter<CuratedWallpaper>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Table_Curated` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CuratedWallpaper entity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
      }
    };
  }

  /**
   * Every column binds as a String or a long, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<CuratedWallpaper> getAll() {
    // Newest first, with serial breaking ties: rows (t=5,s=2), (t=7,s=0), (t=5,s=1) come back as
    // (7,0), (5,1), (5,2).
    final String _sql = "SELECT * FROM Table_Curated ORDER BY timestamp DESC, serial ASC";
    // The query comes from Room's shared pool with zero arguments and has to be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this blocking read is called inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means the read cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // SELECT * leaves column positions to the table layout, so each position is looked up by
      // name once before the loop. A missing column throws here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_hash");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "page_url");
      final int _cursorIndexOfRegularImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_image_url");
      final int _cursorIndexOfFullImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "full_image_url");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      // Sized from the row count so the list does not grow while rows are added.
      final List<CuratedWallpaper> _result = new ArrayList<CuratedWallpaper>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CuratedWallpaper _item;
        _item = new CuratedWallpaper();
        // Each text column is checked with isNull so that SQL NULL arrives as a Java null and not
        // as a converted value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBlurHash)) {
          _item.blurHash = null;
        } else {
          _item.blurHash = _cursor.getString(_cursorIndexOfBlurHash);
        }
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _item.pageUrl = null;
        } else {
          _item.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfRegularImageUrl)) {
          _item.regularImageUrl = null;
        } else {
          _item.regularImageUrl = _cursor.getString(_cursorIndexOfRegularImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFullImageUrl)) {
          _item.fullImageUrl = null;
        } else {
          _item.fullImageUrl = _cursor.getString(_cursorIndexOfFullImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.user = null;
        } else {
          _item.user = _cursor.getString(_cursorIndexOfUser);
        }
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _item.userImageUrl = null;
        } else {
          _item.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally, so a failing column lookup still closes the cursor and returns
      // the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CuratedWallpaper>> observeAll() {
    // Same SQL as getAll, so observers see the same order as a one-off read.
    final String _sql = "SELECT * FROM Table_Curated ORDER BY timestamp DESC, serial ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Table_Curated. false means the callable is not wrapped in a transaction, and Room
    // reruns it whenever a write invalidates the table while the LiveData is active.
    return db.getInvalidationTracker().createLiveData(new String[]{"Table_Curated"}, false, new Callable<List<CuratedWallpaper>>() {
      @Override
      public List<CuratedWallpaper> call() throws Exception {
        // The pooled query is reused on every rerun, so this block closes only the cursor and
        // leaves the query alive for the next call.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_hash");
          final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "page_url");
          final int _cursorIndexOfRegularImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_image_url");
          final int _cursorIndexOfFullImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "full_image_url");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final List<CuratedWallpaper> _result = new ArrayList<CuratedWallpaper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CuratedWallpaper _item;
            _item = new CuratedWallpaper();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfBlurHash)) {
              _item.blurHash = null;
            } else {
              _item.blurHash = _cursor.getString(_cursorIndexOfBlurHash);
            }
            if (_cursor.isNull(_cursorIndexOfPageUrl)) {
              _item.pageUrl = null;
            } else {
              _item.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfRegularImageUrl)) {
              _item.regularImageUrl = null;
            } else {
              _item.regularImageUrl = _cursor.getString(_cursorIndexOfRegularImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfFullImageUrl)) {
              _item.fullImageUrl = null;
            } else {
              _item.fullImageUrl = _cursor.getString(_cursorIndexOfFullImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.user = null;
            } else {
              _item.user = _cursor.getString(_cursorIndexOfUser);
            }
            if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
              _item.userImageUrl = null;
            } else {
              _item.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
            }
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.serial = _cursor.getInt(_cursorIndexOfSerial);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int count() {
    // COUNT always yields exactly one row; the 0 branch runs only if the cursor unexpectedly has
    // no row.
    final String _sql = "SELECT COUNT (*) FROM Table_Curated";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLatestTimestamp() {
    // On an empty table MAX gives one row holding NULL, so the moveToFirst branch runs and the
    // value comes from getLong on a null column, not from the 0 fallback.
    final String _sql = "SELECT MAX(timestamp) FROM Table_Curated";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<CuratedWallpaper> wallpapers) {
    db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes a failure partway through undo the rows already
    // written.
    db.beginTransaction();
    try {
      // Rows are inserted in list order, so if the list holds two entries with the same id, the
      // later one replaces the earlier.
      __insertionAdapterOfCuratedWallpaper.insert(wallpapers);
      // Without this mark, endTransaction rolls back the whole batch.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CuratedWallpaper> getOldest() {
    // Returns at most the 100 earliest rows, so with 250 stored rows only the oldest 100 come
    // back. There is no serial tiebreak, so rows with equal timestamps come back in an order
    // SQLite does not fix.
    final String _sql = "SELECT * FROM Table_Curated ORDER BY timestamp ASC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_hash");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "page_url");
      final int _cursorIndexOfRegularImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_image_url");
      final int _cursorIndexOfFullImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "full_image_url");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final List<CuratedWallpaper> _result = new ArrayList<CuratedWallpaper>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CuratedWallpaper _item;
        _item = new CuratedWallpaper();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBlurHash)) {
          _item.blurHash = null;
        } else {
          _item.blurHash = _cursor.getString(_cursorIndexOfBlurHash);
        }
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _item.pageUrl = null;
        } else {
          _item.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfRegularImageUrl)) {
          _item.regularImageUrl = null;
        } else {
          _item.regularImageUrl = _cursor.getString(_cursorIndexOfRegularImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFullImageUrl)) {
          _item.fullImageUrl = null;
        } else {
          _item.fullImageUrl = _cursor.getString(_cursorIndexOfFullImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item.user = null;
        } else {
          _item.user = _cursor.getString(_cursorIndexOfUser);
        }
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _item.userImageUrl = null;
        } else {
          _item.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final List<CuratedWallpaper> wallpapers) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the id-only DELETE once per entity, all inside the surrounding transaction.
      __deletionAdapterOfCuratedWallpaper.handleMultiple(wallpapers);
      db.setTransactionSuccessful();
    } finally {
      // Rolls back every delete in the batch unless setTransactionSuccessful was reached.
      db.endTransaction();
    }
  }
}
