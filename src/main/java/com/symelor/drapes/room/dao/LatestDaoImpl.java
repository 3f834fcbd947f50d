/*
 * Stores and reads LatestWallpaper rows in the SQLite table Table_Latest through Room. The
 * constructor builds one insert adapter and one delete adapter that later writes reuse. Each
 * blocking read takes a pooled query, walks a cursor copying the nine columns into fresh objects,
 * then closes the cursor and releases the query in a finally block. observeAll wraps the same
 * ordered read in LiveData that reruns when the table changes, and getOldest with deleteAll lets a
 * caller fetch up to 100 of the oldest rows and remove them.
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

import com.symelor.drapes.room.entity.LatestWallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for Table_Latest. Reads map every column into a new LatestWallpaper, and
 * writes go through the two adapters built once in the constructor.
 */
public final class LatestDaoImpl implements LatestDao {
    /**
     * Database whose connection, transactions and invalidation tracker every method here works
     * through; set once by the constructor.
     */
    private final RoomDatabase database;

    /**
     * Shared by every insertAll call: it prepares the INSERT OR REPLACE text from createQuery and
     * fills it per entity through bind.
     */
    private final EntityInsertionAdapter<LatestWallpaper> insertionAdapter;

    /**
     * Shared by every deleteAll call; it is only given a DELETE-by-id statement, no update.
     */
    private final EntityDeletionOrUpdateAdapter<LatestWallpaper> deletionAdapter;

    public LatestDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LatestWallpaper>(database) {
            @Override
            public String createQuery() {
                // When a row clashes with a stored one on a unique constraint, SQLite drops the
                // old row and writes this one, so inserting an existing wallpaper overwrites it
                // instead of failing. Placeholders 1 to 9 follow the column order listed here.
                return "INSERT OR REPLACE INTO `Table_Latest` (`id`,`blur_hash`,`page_url`,`regular_image_url`,`full_image_url`,`user`,`user_image_url`,`timestamp`,`serial`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds by 1-based position matching createQuery. Each nullable string goes in as SQL
            // NULL through bindNull, since bindString takes a non-null value.
            @Override
            public void bind(SupportSQLiteStatement stmt, LatestWallpaper value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.blurHash == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.blurHash);
                }
                if (value.pageUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pageUrl);
                }
                if (value.regularImageUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.regularImageUrl);
                }
                if (value.fullImageUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.fullImageUrl);
                }
                if (value.user == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.user);
                }
                if (value.userImageUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userImageUrl);
                }
                // Timestamp and serial have no null branch; they are always written as numbers at
                // positions 8 and 9, and the reads below take them back without a null check.
                stmt.bindLong(8, value.timestamp);
                stmt.bindLong(9, value.serial);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LatestWallpaper>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone, so the other fields of the passed object play no part in
                // which row is removed.
                return "DELETE FROM `Table_Latest` WHERE `id` = ?";
            }

            // A null id binds NULL, and since id = NULL is never true in SQL, such an entity
            // deletes nothing.
            @Override
            public void bind(SupportSQLiteStatement stmt, LatestWallpaper value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    /**
     * No type converters are needed because every column maps directly to a string or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns every row, newest first, with equal timestamps in rising serial order: rows
     * (t=5,s=2), (t=7,s=0), (t=5,s=1) come back as (7,0), (5,1), (5,2). Blocks the calling thread
     * until the cursor is read.
     */
    @Override
    public List<LatestWallpaper> getAll() {
        final String _sql = "SELECT * FROM Table_Latest ORDER BY timestamp DESC, serial ASC";
        // Takes a query object from Room's pool with zero bind arguments; it must go back via
        // release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if a suspending transaction is open, where this blocking query must not run.
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor and null passes no cancellation signal, so rows are read
        // straight from this cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop; each lookup throws if SELECT *
            // no longer returns that column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBlurHash = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_hash");
            final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "page_url");
            final int _cursorIndexOfRegularImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regular_image_url");
            final int _cursorIndexOfFullImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "full_image_url");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<LatestWallpaper> _result = new ArrayList<LatestWallpaper>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LatestWallpaper _item;
                _item = new LatestWallpaper();
                // Each string field is set to null when the column holds NULL, otherwise copied;
                // every row gets its own new object.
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
            // The cursor is closed before the query returns to the pool, on both normal return and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData over the same ordered query as getAll; Room reruns call on a background thread
     * whenever Table_Latest is written, for example by insertAll or deleteAll, and delivers the
     * new list to active observers.
     */
    @Override
    public LiveData<List<LatestWallpaper>> observeAll() {
        final String _sql = "SELECT * FROM Table_Latest ORDER BY timestamp DESC, serial ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names what the invalidation tracker watches; false means call runs
        // outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"Table_Latest"}, false, new Callable<List<LatestWallpaper>>() {
            @Override
            public List<LatestWallpaper> call() {
                // The pooled statement is reused on every rerun, so only the cursor is closed
                // after each pass.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                    final List<LatestWallpaper> _result = new ArrayList<LatestWallpaper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LatestWallpaper _item;
                        _item = new LatestWallpaper();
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

            // The statement is released only when this callable is garbage-collected, since every
            // invalidation runs call with it again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(*) without GROUP BY yields exactly one row, 0 for an empty table, so the else branch
     * only covers a cursor with no row at all.
     */
    @Override
    public int count() {
        final String _sql = "SELECT COUNT (*) FROM Table_Latest";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * MAX over the table yields one row even when it is empty, holding NULL, so the else branch
     * returning 0 covers only a cursor with no row. With rows stamped 100 and 250 the result is
     * 250.
     */
    @Override
    public long getLatestTimestamp() {
        final String _sql = "SELECT MAX(timestamp) FROM Table_Latest";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * All entities go in within one transaction: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row from this call; otherwise they commit
     * together.
     */
    @Override
    public void insertAll(List<LatestWallpaper> data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * At most 100 rows, smallest timestamp first; with 250 rows stored, only the 100 oldest are
     * returned. There is no serial tie-break here, so rows with equal timestamps come back in
     * whatever order SQLite yields.
     */
    @Override
    public List<LatestWallpaper> getOldest() {
        final String _sql = "SELECT * FROM Table_Latest ORDER BY timestamp ASC LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            final List<LatestWallpaper> _result = new ArrayList<LatestWallpaper>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LatestWallpaper _item;
                _item = new LatestWallpaper();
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

    /**
     * Deletes each entity by id inside one transaction, so a failure part way leaves the table as
     * it was; ids not stored delete nothing and raise no error. Passing the list from getOldest
     * removes those rows.
     */
    @Override
    public void deleteAll(List<LatestWallpaper> recordsToDelete) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(recordsToDelete);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
