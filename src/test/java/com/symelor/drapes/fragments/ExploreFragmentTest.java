/*
 * Tests the Explore tab of a MainScreen. putLatest writes documents to the Firestore Latest
 * collection, and shownIds reads the ids shown by the grid's CategoryAdapter in order. The tests
 * cover newest-first ordering, later fetches that add only documents newer than the cached ones,
 * the go-pro and search actions, the absence of go-pro for pro users, and pruning once the cached
 * table passes a thousand rows.
 */
package com.symelor.drapes.fragments;

import static com.symelor.drapes.activities.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.firestore.FirebaseFirestore;
import com.symelor.drapes.R;
import com.symelor.drapes.activities.DrapesProActivity;
import com.symelor.drapes.activities.MainScreen;
import com.symelor.drapes.activities.SearchActivity;
import com.symelor.drapes.adapter.CategoryAdapter;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.LatestWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    /**
     * Each document carries user, timestamp and serial. The timestamp sets the order and decides
     * whether a later fetch takes the document.
     */
    private static void putLatest(String id, long timestamp) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("user", "user " + id);
        fields.put("timestamp", timestamp);
        fields.put("serial", 1);
        FirebaseFirestore.getInstance().collection("Latest").document(id).set(fields);
    }

    private static List<String> shownIds(MainScreen screen) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's current list, so the order is the shown order, not the database
        // order.
        for (LatestWallpaper row : ((CategoryAdapter) screen.grid().getAdapter()).getCurrentList()) ids.add(row.getId());
        return ids;
    }

    @Test
    public void latestDocumentsShowNewestFirstAndLaterFetchesAddOnlyNewerOnes() throws Exception {
        putLatest("old", 100);
        putLatest("new", 200);
        try (MainScreen screen = new MainScreen(false)) {
            waitFor(() -> shownIds(screen).size() == 2);
            // Timestamps 200 and 100 show as new, then old.
            assertEquals(List.of("new", "old"), shownIds(screen));
            assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.chip).getVisibility());
            ((Toolbar) screen.activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_go_pro, 0);
            assertEquals(DrapesProActivity.class.getName(),
                    shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());

            // After reopening the tab, "newest" (300) is added but "older" (150) is not. A later
            // fetch takes only documents newer than the newest shown (200), leaving three rows.
            putLatest("older", 150);
            putLatest("newest", 300);
            screen.openTab(R.id.fragment_collections);
            screen.openTab(R.id.fragment_explore);
            waitFor(() -> shownIds(screen).size() == 3);
            assertEquals(List.of("newest", "new", "old"), shownIds(screen));
            assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.chip).getVisibility());
        }
    }

    @Test
    public void searchButtonOpensSearchAfterTheReveal() {
        try (MainScreen screen = new MainScreen(false)) {
            screen.activity.findViewById(R.id.fab_search).performClick();
            // The search start waits for the reveal animation, so 500 ms of looper time must pass
            // first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void proUserSeesNoGoPro() {
        // MainActivity's purchase check runs before the menu is built: the purchase must be on record.
        BillingClient.recordPurchase(RuntimeEnvironment.getApplication(), "drapes_pro");
        try (MainScreen screen = new MainScreen(true)) {
            // For a pro user the go-pro item is not in the toolbar menu at all.
            assertNull(((Toolbar) screen.activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_go_pro));
        }
    }

    @Test
    public void fetchPastThousandRowsPrunesTheHundredOldest() throws Exception {
        // A fresh database, so only the rows below are cached.
        DrapesDatabase.instance = null;
        List<LatestWallpaper> rows = new ArrayList<>();
        // Rows cached0 to cached1000 get timestamps 0 to 1000, which makes 1001 rows.
        for (int i = 0; i < 1001; i++) {
            LatestWallpaper row = new LatestWallpaper();
            row.setId("cached" + i);
            row.setTimestamp(i);
            rows.add(row);
        }
        DrapesDatabase.getInstance(RuntimeEnvironment.getApplication()).getLatestDao().insertAll(rows);
        putLatest("fresh", 5000);
        try (MainScreen screen = new MainScreen(false)) {
            // Adding "fresh" gives 1002 rows, past a thousand. The hundred oldest (0 to 99) go,
            // leaving 902, with fresh first and cached1000 next.
            waitFor(() -> shownIds(screen).size() == 902);
            assertEquals("fresh", shownIds(screen).get(0));
            assertEquals("cached1000", shownIds(screen).get(1));
        }
        // Deletes the database file, so these thousand rows do not reach later tests.
        RuntimeEnvironment.getApplication().deleteDatabase("Drapes.db");
    }
}
