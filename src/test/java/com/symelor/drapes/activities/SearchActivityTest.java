/*
 * Runs SearchActivity against a local PixabayServer, whose base URL the tests pass through a
 * system property before each activity starts. The tests wait on the grid or status text with
 * MainScreen.waitFor. They cover matches and an empty query, recreation, and a second query that
 * races the first while Volley threads are counted. They also cover a query with no matches, a
 * port where nothing listens, and a failure after a success. The server is stopped after each
 * test.
 */
package com.symelor.drapes.activities;

import static com.symelor.drapes.activities.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.drapes.R;
import com.symelor.drapes.pojo.Wallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import stubs.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @After
    public void tearDown() {
        PixabayServer.stop();
    }

    private static void pointAt(int port) {
        // Sets the base URL for search requests, so it must be set before the activity searches.
        System.setProperty("drapes.pixabay.url", "http://127.0.0.1:" + port + "/api/");
    }

    private static void search(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns an empty string for a hidden view, so stale text in a hidden status view can
        // never satisfy a comparison.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void matchesFillTheGridThatSurvivesRecreationAndOpensDetails() throws Exception {
        // start(0) takes a free port and returns it, so tests do not clash over a fixed port.
        pointAt(PixabayServer.start(0));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search(controller.get(), "nature");
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        // The server answers "nature" with three photos.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // An empty query starts no search: the results stay.
        search(controller.get(), "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getItemCount());

        // recreate destroys and rebuilds the activity. The three results must return without a new
        // request.
        controller.recreate();
        RecyclerView restored = controller.get().findViewById(R.id.recycler_view);
        assertEquals(3, restored.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        restored.getChildAt(0).performClick();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        // The first card's wallpaper must be the first match the server returns for "nature", id
        // 2077750.
        assertEquals("2077750", ((Wallpaper) details.getSerializableExtra("bundle_wallpaper_details")).getId());

        // A card tapped as a new query clears the grid opens nothing.
        search(controller.get(), "city");
        // Clicked before the new answer arrives, while the grid is cleared, so no details screen
        // starts.
        restored.getChildAt(0).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The server answers "city" with a single photo.
        waitFor(() -> restored.getAdapter().getItemCount() == 1);
    }

    /** Live threads of Volley's request queues. */
    private static long volleyThreads() {
        // Counts live threads whose class sits in Volley's package, so a request queue's threads
        // show up as a rise.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    private static long awaitMoreVolleyThreadsThan(long threads) throws InterruptedException {
        // Waits up to 10 s for the count to rise, then 100 ms more so all of the new queue's
        // threads have started before counting.
        for (int i = 0; i < 1000 && volleyThreads() <= threads; i++) Thread.sleep(10);
        Thread.sleep(100);
        return volleyThreads();
    }

    @Test
    public void aSecondQueryBeforeTheFirstAnswersShowsOnlyItsMatchesAndLeavesNoThreads() throws Exception {
        pointAt(PixabayServer.start(0));
        long threadsBefore = volleyThreads();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Each answer waits for the main thread, which runs no task until waitFor; each search
        // has called in once its queue's threads run.
        search(activity, "nature");
        long threadsOfOne = awaitMoreVolleyThreadsThan(threadsBefore);
        search(activity, "city");
        awaitMoreVolleyThreadsThan(threadsOfOne);
        // Passes only when the grid shows city's one match and the thread count is back to the
        // baseline, so both queues have stopped.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && volleyThreads() <= threadsBefore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void queryThatMatchesNothingShowsNothingFound() throws Exception {
        pointAt(PixabayServer.start(0));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "zebra");
        waitFor(() -> text(activity, R.id.tv_search_status).equals(activity.getString(R.string.nothing_found)));
    }

    @Test
    public void serverDownShowsSomethingWentWrong() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening
        // there, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt(closed.getLocalPort());
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "nature");
        waitFor(() -> text(activity, R.id.tv_search_status).equals(activity.getString(R.string.something_wrong)));
        assertEquals(activity.getString(R.string.try_again_later), text(activity, R.id.tv_search_substatus));
    }

    @Test
    public void failedSearchAfterAFoundOneKeepsNoneOfItsPhotos() throws Exception {
        pointAt(PixabayServer.start(0));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        search(controller.get(), "nature");
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Stopping the server after a successful search makes the next query fail.
        PixabayServer.stop();
        search(controller.get(), "city");
        waitFor(() -> text(controller.get(), R.id.tv_search_status).equals(controller.get().getString(R.string.something_wrong)));
        controller.recreate();
        // After recreation the grid is empty: the failed search leaves none of the earlier photos
        // to restore.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
