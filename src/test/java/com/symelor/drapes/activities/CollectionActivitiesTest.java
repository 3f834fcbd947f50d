/*
 * Tests the Curated, Nature and Technology screens with one shared routine. It first writes two
 * Firestore documents into every collection, then launches the given activity and waits for its
 * grid. It checks that only that collection's two wallpapers appear, that the info menu opens a
 * dialog with the right title and description, and that tapping the first card opens details for
 * the newer wallpaper. The database singleton is closed around each test so every screen starts on
 * a fresh database.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.symelor.drapes.R;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.DrapesDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivitiesTest {
    /**
     * These names are both the Firestore collection names and the prefixes of each document's id.
     */
    private static final String[] COLLECTIONS = {"Curated", "Nature", "Technology"};

    /**
     * Runs both before and after each test, so a database left open earlier, or by this test, is
     * closed and the next screen opens a new one.
     */
    @Before
    @After
    public void resetDatabase() {
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    @Test
    public void curatedShowsItsCollection() throws Exception {
        checkCollectionScreen(CuratedActivity.class, "Curated", R.string.title_curated, R.string.curated_description);
    }

    @Test
    public void natureShowsItsCollection() throws Exception {
        checkCollectionScreen(NatureActivity.class, "Nature", R.string.title_nature, R.string.nature_description);
    }

    @Test
    public void technologyShowsItsCollection() throws Exception {
        checkCollectionScreen(TechnologyActivity.class, "Technology", R.string.title_technology, R.string.technology_description);
    }

    /**
     * Builds one document's fields. The id is folded into the page and image URLs so each
     * document's links differ.
     */
    static Map<String, Object> document(String id, String user, long timestamp) {
        Map<String, Object> document = new HashMap<>();
        document.put("blur_hash", "LEHV6nWB2yk8pyo0adR*.7kCMdnj");
        document.put("page_url", "https://pixabay.com/photos/" + id + "/");
        document.put("regular_image_url", "http://127.0.0.1:1/" + id + ".png");
        document.put("full_image_url", "http://127.0.0.1:1/" + id + ".png");
        document.put("user", user);
        // The timestamp sets which document is newer: 2000 comes after 1000, and the details check
        // below expects the 2000 document in the first cell.
        document.put("timestamp", timestamp);
        document.put("serial", 1);
        return document;
    }

    /**
     * Every collection holds its own two documents, the older without a serial; the screen must
     * show only those of its own.
     */
    private static void checkCollectionScreen(Class<? extends Activity> type, String collection, int title, int description)
            throws InterruptedException {
        for (String other : COLLECTIONS) {
            Map<String, Object> old = document(other + "-old", "ann", 1000L);
            old.remove("serial");
            // set is not awaited, so the screen must poll below until the data arrives.
            FirebaseFirestore.getInstance().collection(other).document(other + "-old").set(old);
            FirebaseFirestore.getInstance().collection(other).document(other + "-new").set(document(other + "-new", "bob", 2000L));
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Polls up to 500 times, sleeping 10 ms each (about 5 s), running main-thread tasks until
        // two cards are laid out.
        for (int i = 0; i < 500 && grid.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Six documents exist across three collections, so a count of 2 shows the screen loaded
        // only its own.
        assertEquals(2, grid.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(title), ((TextView) info.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(activity.getString(description), ((TextView) info.findViewById(R.id.dialog_body)).getText().toString());
        info.dismiss();

        // The first cell holds the document with timestamp 2000, so the details intent must carry
        // the "-new" id.
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(collection + "-new", ((Wallpaper) details.getSerializableExtra("bundle_wallpaper_details")).getId());
    }
}
