/*
 * Checks DrapesDatabase through its DAOs and the view models that wrap them. The four list tables
 * take batched inserts and deletes, favourites keep the first insert of an id, a signed-in
 * favourite removal clears the Firestore copy, and a version-1 file upgrades when opened. Rows are
 * built by reflection on the public id, user and timestamp fields that the entities share, so one
 * helper covers every list table. Changes made through view models are awaited by polling count
 * with waitFor, while DAO calls are checked right away on the test thread.
 */
package com.symelor.drapes.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.symelor.drapes.repository.CuratedViewModel;
import com.symelor.drapes.repository.FavouritesViewModel;
import com.symelor.drapes.repository.LatestViewModel;
import com.symelor.drapes.repository.NatureViewModel;
import com.symelor.drapes.repository.TechnologyViewModel;
import com.symelor.drapes.room.entity.CuratedWallpaper;
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.symelor.drapes.room.entity.LatestWallpaper;
import com.symelor.drapes.room.entity.NatureWallpaper;
import com.symelor.drapes.room.entity.TechnologyWallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DrapesDatabaseTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starts from no static instance, whatever an earlier test left behind.
        DrapesDatabase.instance = null;
    }

    @After
    public void tearDown() {
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    /** Sets the public fields every entity shares. */
    static <T> T row(Class<T> type, String id, long timestamp) {
        // Needs a public no-argument constructor and public fields id, user and a long timestamp;
        // any reflective failure fails the test as an AssertionError. user becomes "user " plus
        // the id, which the favourites test reads back.
        try {
            T row = type.getConstructor().newInstance();
            type.getField("id").set(row, id);
            type.getField("user").set(row, "user " + id);
            type.getField("timestamp").setLong(row, timestamp);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(IntSupplier value, int expected) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), and stops as soon as the value
        // matches; the assertion then reports the last value if it never did.
        for (int i = 0; i < 500 && value.getAsInt() != expected; i++) Thread.sleep(10);
        assertEquals(expected, value.getAsInt());
    }

    /**
     * Takes one table's operations as method references, so the same steps check every list table.
     */
    private static <T> void checkListTable(Class<T> type, Consumer<List<T>> insertAsync, Consumer<List<T>> deleteAsync,
                                           IntSupplier count, LongSupplier latest, Supplier<List<T>> oldest,
                                           Supplier<List<T>> newestFirst) throws Exception {
        List<T> rows = new ArrayList<>();
        // Ids id0 to id104 with timestamps 1000 to 1104.
        for (int i = 0; i < 105; i++) rows.add(row(type, "id" + i, 1000 + i));
        insertAsync.accept(rows);
        waitFor(count, 105);
        // The newest row is i = 104, so 1000 + 104.
        assertEquals(1104, latest.getAsLong());
        // newestFirst receives the DAO's getAll, which is expected to list the newest row first.
        assertEquals("id104", type.getField("id").get(newestFirst.get().get(0)));
        List<T> old = oldest.get();
        // oldest receives the view model's getAll, which is expected to give only 100 of the 105
        // rows, oldest first, leaving out the newest five.
        assertEquals(100, old.size());
        assertEquals("id0", type.getField("id").get(old.get(0)));
        deleteAsync.accept(old);
        // 105 - 100 leaves the five newest rows.
        waitFor(count, 5);
    }

    @Test
    public void listTablesStoreAndRemoveRowsThroughTheirRepositories() throws Exception {
        DrapesDatabase db = DrapesDatabase.getInstance(app);
        LatestViewModel latest = new LatestViewModel(app);
        checkListTable(LatestWallpaper.class, latest::insertAsync, latest::deleteAsync, latest::count,
                latest::getLatestTimestamp, latest::getAll, db.getLatestDao()::getAll);
        CuratedViewModel curated = new CuratedViewModel(app);
        checkListTable(CuratedWallpaper.class, curated::insertAsync, curated::deleteAsync, curated::count,
                curated::getLatestTimestamp, curated::getAll, db.getCuratedDao()::getAll);
        NatureViewModel nature = new NatureViewModel(app);
        checkListTable(NatureWallpaper.class, nature::insertAsync, nature::deleteAsync, nature::count,
                nature::getLatestTimestamp, nature::getAll, db.getNatureDao()::getAll);
        TechnologyViewModel technology = new TechnologyViewModel(app);
        checkListTable(TechnologyWallpaper.class, technology::insertAsync, technology::deleteAsync, technology::count,
                technology::getLatestTimestamp, technology::getAll, db.getTechnologyDao()::getAll);
    }

    @Test
    public void favouritesKeepTheFirstInsertOfAnId() {
        DrapesDatabase db = DrapesDatabase.getInstance(app);
        db.getFavoriteDao().insert(row(FavouriteWallpaper.class, "a", 1));
        db.getFavoriteDao().insert(row(FavouriteWallpaper.class, "b", 2));
        FavouriteWallpaper again = row(FavouriteWallpaper.class, "a", 3);
        again.user = "other";
        // Same id with a later timestamp and another user; the first row is expected to stay, so
        // the count remains 2 and user is still "user a".
        db.getFavoriteDao().insert(again);
        assertEquals(2, db.getFavoriteDao().count());
        // b, with timestamp 2, is expected first, so getAll lists the newest first.
        assertEquals("b", db.getFavoriteDao().getAll().get(0).id);
        assertEquals("user a", db.getFavoriteDao().getById("a").user);
        // An unknown id gives null rather than throwing.
        assertNull(db.getFavoriteDao().getById("missing"));
        db.getFavoriteDao().deleteById("a");
        assertNull(db.getFavoriteDao().getById("a"));
    }

    @Test
    public void signedInRemovalDeletesTheCloudCopyEvenWithoutALocalRow() {
        // The document is written under Users/uid-1/Favourites with no matching local favourite
        // row, and removeFavourite is expected to delete it all the same.
        CollectionReference cloud = FirebaseFirestore.getInstance().collection("Users").document("uid-1")
                .collection("Favourites");
        cloud.document("a").set(Collections.singletonMap("id", "a"));
        new FavouritesViewModel(app).removeFavourite("uid-1", "a");
        // getResult is read at once, so the write and the delete are expected to be complete when
        // the calls return.
        assertFalse(cloud.get().getResult().iterator().hasNext());
    }

    @Test
    public void versionOneFileMigratesAndOpens() {
        // Column list of the version-1 schema, left unclosed so that each table can append its own
        // extra column and primary key.
        String columns = "(`id` TEXT NOT NULL, `blur_hash` TEXT, `page_url` TEXT, `regular_image_url` TEXT, `full_image_url` TEXT, `user` TEXT, `user_image_url` TEXT, `timestamp` INTEGER NOT NULL";
        app.getDatabasePath("Drapes.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("Drapes.db"), null);
        old.execSQL("CREATE TABLE `Table_Favorites` " + columns + ", PRIMARY KEY(`id`))");
        for (String table : new String[]{"Table_Latest", "Table_Curated", "Table_Popular"}) {
            // The three list tables add a serial column, which Table_Favorites lacks.
            old.execSQL("CREATE TABLE `" + table + "` " + columns + ", `serial` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        // Nine values: the eight shared columns with timestamp 5, then serial 0.
        old.execSQL("INSERT INTO Table_Latest VALUES ('kept', null, null, null, null, null, null, 5, 0)");
        // Marks the file as version 1, so opening it through Room has to run the migrations.
        old.setVersion(1);
        old.close();

        DrapesDatabase db = DrapesDatabase.getInstance(app);
        // The Latest row is expected to survive, and the Nature and Technology tables, absent from
        // version 1, to exist afterwards and be empty.
        assertEquals(1, db.getLatestDao().count());
        assertEquals(0, db.getNatureDao().count());
        assertEquals(0, db.getTechnologyDao().count());
    }
}
