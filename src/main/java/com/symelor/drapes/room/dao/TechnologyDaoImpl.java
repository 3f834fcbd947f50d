/*
 * Stores and reads TechnologyWallpaper rows in Table_Technology through Room. Writes use two
 * adapters built once in the constructor: an INSERT OR REPLACE that binds all nine columns, and a
 * DELETE matched on id. insert and delete each run their whole list inside one transaction. Each
 * read acquires a pooled RoomSQLiteQuery, runs it through DBUtil, copies every cursor row into a
 * new object, and closes the cursor and releases the query in a finally block. getAllLive instead
 * hands a callable to the invalidation tracker, which reruns the same query whenever the table
 * changes.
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

import com.symelor.drapes.room.entity.TechnologyWallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for Table_Technology, mapping each row to a TechnologyWallpaper. The column names
 * used below must match the table, because getColumnIndexOrThrow throws when a named column is
 * absent.
 */
public final class TechnologyDaoImpl implements TechnologyDao {
    /**
     * Shared by both adapters and every query method; all reads and writes go through this one
     * database.
     */
    private final RoomDatabase database;
    /**
     * Built once and reused for every insert call. Because the statement is INSERT OR REPLACE, a
     * row that conflicts on a table constraint is replaced rather than causing the insert to fail.
     */
    private final EntityInsertionAdapter<TechnologyWallpaper> insertionAdapter;
    /**
     * Used only for deletion. The statement binds just the id, so the other fields of a record
     * passed to delete play no part in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<TechnologyWallpaper> deletionAdapter;

    public TechnologyDaoImpl(RoomDatabase database) {
        this.database = database;
        // The column order in the INSERT text fixes the placeholder indexes used in bind: id is 1,
        // blur_hash 2, and so on up to serial at 9. Reordering one without the other would store
        // values in the wrong columns.
        insertionAdapter = new EntityInsertionAdapter<TechnologyWallpaper>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Table_Technology` (`id`,`blur_hash`,`page_url`,`regular_image_url`,`full_image_url`,`user`,`user_image_url`,`timestamp`,`serial`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TechnologyWallpaper record) {
                // Each String field is checked and bound with bindNull when absent, so a null
                // field is stored as SQL NULL.
                String id = record.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String blurHash = record.blurHash;
                if (blurHash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, blurHash);
                }
                String pageUrl = record.pageUrl;
                if (pageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, pageUrl);
                }
                String regularImageUrl = record.regularImageUrl;
                if (regularImageUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, regularImageUrl);
                }
                String fullImageUrl = record.fullImageUrl;
                if (fullImageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, fullImageUrl);
                }
                String user = record.user;
                if (user == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user);
                }
                String userImageUrl = record.userImageUrl;
                if (userImageUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userImageUrl);
                }
                // timestamp and serial are primitive fields, so they are bound directly with
                // bindLong and have no null branch.
                statement.bindLong(8, record.timestamp);
                statement.bindLong(9, record.serial);
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<TechnologyWallpaper>(database) {
            @Override
            public String createQuery() {
                // Only the id column is matched, so exactly the rows with the record's id are
                // removed.
                return "DELETE FROM `Table_Technology` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TechnologyWallpaper record) {
                // A null id binds NULL. In SQL, `id` = NULL is never true, so a record with a null
                // id deletes no row.
                String id = record.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
            }
        };
    }

    /**
     * Returns an empty list because every column maps directly to a String or a numeric field, so
     * no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<TechnologyWallpaper> getAll() {
        // Sorts newest first and breaks timestamp ties by serial ascending. For example, rows
        // (t=5, s=2), (t=3, s=0), (t=5, s=1) come back as (5,1), (5,2), (3,0).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Table_Technology ORDER BY timestamp DESC, serial ASC", 0);
        // Room throws here if the calling thread is inside a suspending transaction, so this
        // blocking read cannot run there.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<TechnologyWallpaper> list;
        try {
            // Column positions are looked up by name once before the loop, so the column order
            // returned by SELECT * does not matter.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int blurHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blur_hash");
            int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_url");
            int regularImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regular_image_url");
            int fullImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_image_url");
            int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
            int userImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_image_url");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
            // The cursor's row count is used as the initial capacity. An empty table yields an
            // empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TechnologyWallpaper record = new TechnologyWallpaper();
                // Each String column is null-checked, which mirrors the bindNull branches used
                // when the row was written.
                if (cursor.isNull(idIndex)) {
                    record.id = null;
                } else {
                    record.id = cursor.getString(idIndex);
                }
                if (cursor.isNull(blurHashIndex)) {
                    record.blurHash = null;
                } else {
                    record.blurHash = cursor.getString(blurHashIndex);
                }
                if (cursor.isNull(pageUrlIndex)) {
                    record.pageUrl = null;
                } else {
                    record.pageUrl = cursor.getString(pageUrlIndex);
                }
                if (cursor.isNull(regularImageUrlIndex)) {
                    record.regularImageUrl = null;
                } else {
                    record.regularImageUrl = cursor.getString(regularImageUrlIndex);
                }
                if (cursor.isNull(fullImageUrlIndex)) {
                    record.fullImageUrl = null;
                } else {
                    record.fullImageUrl = cursor.getString(fullImageUrlIndex);
                }
                if (cursor.isNull(userIndex)) {
                    record.user = null;
                } else {
                    record.user = cursor.getString(userIndex);
                }
                if (cursor.isNull(userImageUrlIndex)) {
                    record.userImageUrl = null;
                } else {
                    record.userImageUrl = cursor.getString(userImageUrlIndex);
                }
                // serial is read with getInt, while timestamp is read with getLong.
                record.timestamp = cursor.getLong(timestampIndex);
                record.serial = cursor.getInt(serialIndex);
                list.add(record);
            }
        } finally {
            // Both steps sit in finally, so the cursor is closed and the pooled query is returned
            // even if a column lookup throws or a row fails to map.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public LiveData<List<TechnologyWallpaper>> getAllLive() {
        // The query is acquired once, outside the callable, and every rerun of call reuses it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Table_Technology ORDER BY timestamp DESC, serial ASC", 0);
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"Table_Technology"}, false, new Callable<List<TechnologyWallpaper>>() {
            @Override
            public List<TechnologyWallpaper> call() {
                // Each run opens a new cursor on the shared query and closes it in finally. The
                // query itself is not released here, because later runs still need it.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<TechnologyWallpaper> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int blurHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blur_hash");
                    int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_url");
                    int regularImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regular_image_url");
                    int fullImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_image_url");
                    int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
                    int userImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_image_url");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        TechnologyWallpaper record = new TechnologyWallpaper();
                        if (cursor.isNull(idIndex)) {
                            record.id = null;
                        } else {
                            record.id = cursor.getString(idIndex);
                        }
                        if (cursor.isNull(blurHashIndex)) {
                            record.blurHash = null;
                        } else {
                            record.blurHash = cursor.getString(blurHashIndex);
                        }
                        if (cursor.isNull(pageUrlIndex)) {
                            record.pageUrl = null;
                        } else {
                            record.pageUrl = cursor.getString(pageUrlIndex);
                        }
                        if (cursor.isNull(regularImageUrlIndex)) {
                            record.regularImageUrl = null;
                        } else {
                            record.regularImageUrl = cursor.getString(regularImageUrlIndex);
                        }
                        if (cursor.isNull(fullImageUrlIndex)) {
                            record.fullImageUrl = null;
                        } else {
                            record.fullImageUrl = cursor.getString(fullImageUrlIndex);
                        }
                        if (cursor.isNull(userIndex)) {
                            record.user = null;
                        } else {
                            record.user = cursor.getString(userIndex);
                        }
                        if (cursor.isNull(userImageUrlIndex)) {
                            record.userImageUrl = null;
                        } else {
                            record.userImageUrl = cursor.getString(userImageUrlIndex);
                        }
                        record.timestamp = cursor.getLong(timestampIndex);
                        record.serial = cursor.getInt(serialIndex);
                        list.add(record);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // The query is reused on every refresh, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public int count() {
        // COUNT(*) always yields one row, so the 0 fallback only applies if the cursor were empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT (*) FROM Table_Technology", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long getMaxTimestamp() {
        // On an empty table, MAX returns one row holding NULL, so moveToFirst succeeds. The result
        // then depends on what Cursor.getLong returns for NULL, not on the 0L fallback.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(timestamp) FROM Table_Technology", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(List<TechnologyWallpaper> list) {
        database.assertNotSuspendingTransaction();
        // The transaction makes the batch all-or-nothing. If any insert throws,
        // setTransactionSuccessful is never reached, and endTransaction rolls back every row of
        // the list.
        database.beginTransaction();
        try {
            // An empty list binds nothing and commits an empty transaction.
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<TechnologyWallpaper> getOldest() {
        // Returns at most 100 rows with the smallest timestamps. For example, with 250 rows, the
        // 100 oldest come back. There is no serial tiebreak, so SQL does not fix the order of rows
        // that share a timestamp.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Table_Technology ORDER BY timestamp ASC LIMIT 100", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<TechnologyWallpaper> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int blurHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blur_hash");
            int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_url");
            int regularImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regular_image_url");
            int fullImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_image_url");
            int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
            int userImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_image_url");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int serialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial");
            // The rows returned here carry their ids, so the list can be passed straight to
            // delete, which matches on id alone.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TechnologyWallpaper record = new TechnologyWallpaper();
                if (cursor.isNull(idIndex)) {
                    record.id = null;
                } else {
                    record.id = cursor.getString(idIndex);
                }
                if (cursor.isNull(blurHashIndex)) {
                    record.blurHash = null;
                } else {
                    record.blurHash = cursor.getString(blurHashIndex);
                }
                if (cursor.isNull(pageUrlIndex)) {
                    record.pageUrl = null;
                } else {
                    record.pageUrl = cursor.getString(pageUrlIndex);
                }
                if (cursor.isNull(regularImageUrlIndex)) {
                    record.regularImageUrl = null;
                } else {
                    record.regularImageUrl = cursor.getString(regularImageUrlIndex);
                }
                if (cursor.isNull(fullImageUrlIndex)) {
                    record.fullImageUrl = null;
                } else {
                    record.fullImageUrl = cursor.getString(fullImageUrlIndex);
                }
                if (cursor.isNull(userIndex)) {
                    record.user = null;
                } else {
                    record.user = cursor.getString(userIndex);
                }
                if (cursor.isNull(userImageUrlIndex)) {
                    record.userImageUrl = null;
                } else {
                    record.userImageUrl = cursor.getString(userImageUrlIndex);
                }
                // The value mapping is the same as in getAll, so a change to the columns must be
                // made in all three row-copying loops.
                record.timestamp = cursor.getLong(timestampIndex);
                record.serial = cursor.getInt(serialIndex);
                list.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void delete(List<TechnologyWallpaper> list) {
        database.assertNotSuspendingTransaction();
        // As with insert, the deletions either all commit or all roll back.
        database.beginTransaction();
        try {
            // The DELETE is bound and run once per record in the list. The count of removed rows
            // that handleMultiple returns is discarded, so ids not present in the table pass
            // silently.
            deletionAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
