/*
 * Maps FavouriteWallpaper objects to and from Table_Favorites rows through Room. An insertion
 * adapter writes eight columns and ignores conflicts, so favouriting the same wallpaper twice
 * keeps the first row. A shared, reusable DELETE statement removes rows by id. Reads borrow a
 * pooled query, copy each row into a new entity, then close the cursor and release the query.
 * getById returns one entity or null, and observeAll returns a LiveData that reruns its query
 * whenever Table_Favorites is invalidated.
 */
package com.symelor.drapes.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.symelor.drapes.room.entity.FavouriteWallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements FavoriteDao {
  /**
   * All reads and writes go through this database, and observeAll also uses its invalidation
   * tracker.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and binding code so insert does not rebuild them on each call.
   */
  private final EntityInsertionAdapter<FavouriteWallpaper> __insertionAdapterOfFavouriteWallpaper;

  /**
   * Despite its name, this is a shared statement that deletes by an id string, not by an entity.
   */
  private final SharedSQLiteStatement __deletionAdapterOfFavouriteWallpaper;

  public FavoriteDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfFavouriteWallpaper = new EntityInsertionAdapter<FavouriteWallpaper>(db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the new row is dropped and the stored one kept, so inserting an
        // already stored favourite leaves its original timestamp in place.
        return "INSERT OR IGNORE INTO `Table_Favorites` (`id`,`blur_hash`,`page_url`,`regular_image_url`,`full_image_url`,`user`,`user_image_url`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavouriteWallpaper entity) {
        // Placeholders 1 to 8 follow the column order above. Null strings bind as SQL NULL.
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
        // The primitive timestamp is always bound; this table has no serial column.
        statement.bindLong(8, entity.timestamp);
      }
    };
    // The DELETE is compiled once and lent out through acquire and release, which deleteById pairs
    // up.
    this.__deletionAdapterOfFavouriteWallpaper = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_Favorites WHERE id = ?";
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
  public List<FavouriteWallpaper> getAll() {
    // Ordered by timestamp alone, with no tiebreak for equal values.
    final String _sql = "SELECT * FROM Table_Favorites ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this blocking read is called inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null means the read cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Positions are resolved by name once before the loop, and a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_hash");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "page_url");
      final int _cursorIndexOfRegularImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_image_url");
      final int _cursorIndexOfFullImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "full_image_url");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<FavouriteWallpaper> _result = new ArrayList<FavouriteWallpaper>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavouriteWallpaper _item;
        _item = new FavouriteWallpaper();
        // SQL NULL in a text column becomes a Java null on the entity.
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a lookup throws, so the cursor is closed and the query returned to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FavouriteWallpaper>> observeAll() {
    final String _sql = "SELECT * FROM Table_Favorites ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns the callable whenever a write invalidates Table_Favorites while the LiveData is
    // active, with no transaction around each run.
    return db.getInvalidationTracker().createLiveData(new String[]{"Table_Favorites"}, false, new Callable<List<FavouriteWallpaper>>() {
      @Override
      public List<FavouriteWallpaper> call() throws Exception {
        // The same pooled query serves every rerun, so only the cursor is closed below.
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
          final List<FavouriteWallpaper> _result = new ArrayList<FavouriteWallpaper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavouriteWallpaper _item;
            _item = new FavouriteWallpaper();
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
    // COUNT yields one row even on an empty table, so the 0 fallback is only for a cursor with no
    // row.
    final String _sql = "SELECT COUNT (*) FROM Table_Favorites";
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
  public void deleteById(final String id) {
    db.assertNotSuspendingTransaction();
    // Borrowing the shared statement means it must be given back, which the finally block does
    // even if the delete fails.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfFavouriteWallpaper.acquire();
    // A null id binds NULL, which matches no row, so the call deletes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    // The id is bound before the transaction begins, and the delete itself runs inside it.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is released only after the transaction ends, so the next caller gets it
      // unbound and ready.
      __deletionAdapterOfFavouriteWallpaper.release(_stmt);
    }
  }

  @Override
  public FavouriteWallpaper getById(final String id) {
    final String _sql = "SELECT * FROM Table_Favorites WHERE id = ?";
    // A pooled query with one argument slot, filled just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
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
      final FavouriteWallpaper _result;
      // Only the first matching row is read; if there is none, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new FavouriteWallpaper();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBlurHash)) {
          _result.blurHash = null;
        } else {
          _result.blurHash = _cursor.getString(_cursorIndexOfBlurHash);
        }
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _result.pageUrl = null;
        } else {
          _result.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfRegularImageUrl)) {
          _result.regularImageUrl = null;
        } else {
          _result.regularImageUrl = _cursor.getString(_cursorIndexOfRegularImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFullImageUrl)) {
          _result.fullImageUrl = null;
        } else {
          _result.fullImageUrl = _cursor.getString(_cursorIndexOfFullImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _result.user = null;
        } else {
          _result.user = _cursor.getString(_cursorIndexOfUser);
        }
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _result.userImageUrl = null;
        } else {
          _result.userImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      } else {
        // A missing favourite is reported as null, not by throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FavouriteWallpaper favorite) {
    db.assertNotSuspendingTransaction();
    // A single insert still runs in a transaction, so endTransaction rolls it back if the insert
    // throws.
    db.beginTransaction();
    try {
      // An already stored id is skipped silently by the OR IGNORE rule, not reported as an error.
      __insertionAdapterOfFavouriteWallpaper.insert(favorite);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
