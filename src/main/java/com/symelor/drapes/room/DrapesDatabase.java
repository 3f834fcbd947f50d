/*
 * Gives the app one shared Room database, built lazily in getInstance with a migration from schema
 * version 1 to 2, and declares the five DAO accessors whose implementations the database subclass
 * supplies. A static pool of four threads sits beside it for background work.
 */
package com.symelor.drapes.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.symelor.drapes.room.dao.CuratedDao;
import com.symelor.drapes.room.dao.FavoriteDao;
import com.symelor.drapes.room.dao.LatestDao;
import com.symelor.drapes.room.dao.NatureDao;
import com.symelor.drapes.room.dao.TechnologyDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DrapesDatabase extends RoomDatabase {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static volatile DrapesDatabase instance = null;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two racing first callers from building two databases. The
     * application context is used so the database does not keep an activity alive.
     */
    public static DrapesDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DrapesDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room
                    // throwing.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DrapesDatabase.class, "Drapes.db").addMigrations(MIGRATION_1_2).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    /**
     * Upgrading from version 1 drops Table_Popular with its rows and creates the Nature and
     * Technology tables empty. Their columns must match the schema the open helper validates after
     * migrating, or opening fails.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Table_Popular");
            database.execSQL("CREATE TABLE Table_Nature (id TEXT PRIMARY KEY NOT NULL," + " blur_hash TEXT," + " page_url TEXT," + " regular_image_url TEXT," + " full_image_url TEXT," + " user TEXT," + " user_image_url TEXT," + " timestamp INTEGER NOT NULL," + " serial INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE Table_Technology (id TEXT PRIMARY KEY NOT NULL," + " blur_hash TEXT," + " page_url TEXT," + " regular_image_url TEXT," + " full_image_url TEXT," + " user TEXT," + " user_image_url TEXT," + " timestamp INTEGER NOT NULL," + " serial INTEGER NOT NULL)");
        }
    };

    public abstract LatestDao getLatestDao();

    public abstract FavoriteDao getFavoriteDao();

    public abstract CuratedDao getCuratedDao();

    public abstract NatureDao getNatureDao();

    public abstract TechnologyDao getTechnologyDao();
}
