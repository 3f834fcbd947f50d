/*
 * Tests the Favourites tab of a MainScreen. Setup stores two favourites, "a" (timestamp 1) and "b"
 * (timestamp 2), in a fresh database. A non-pro user's sync opens the pro screen. A pro user's
 * sync opens a sign-in dialog; signing in with Google uploads the favourites to
 * Users/uid/Favourites and turns the cloud icon on. Remote additions and deletions then show in
 * the grid. Helpers read the shown count, the sync icon's resource id and the remote document
 * count.
 */
package com.symelor.drapes.fragments;

import static com.symelor.drapes.activities.MainScreen.idle;
import static com.symelor.drapes.activities.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.symelor.drapes.R;
import com.symelor.drapes.activities.DrapesProActivity;
import com.symelor.drapes.activities.MainScreen;
import com.symelor.drapes.adapter.AlbumAdapter;
import com.symelor.drapes.blurhash.AuthManager;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.FavouriteWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {
    @Before
    public void twoFavourites() {
        // Clearing both singletons keeps a sign-in or database from an earlier test out of this
        // one.
        AuthManager.instance = null;
        DrapesDatabase.instance = null;
        for (String id : new String[]{"a", "b"}) {
            FavouriteWallpaper favourite = new FavouriteWallpaper();
            favourite.setId(id);
            favourite.setTimestamp(id.equals("a") ? 1 : 2);
            DrapesDatabase.getInstance(RuntimeEnvironment.getApplication()).getFavoriteDao().insert(favourite);
        }
    }

    private static MainScreen openFavourites(boolean pro) {
        // The purchase must be recorded before MainScreen is built, because the screen reads it
        // while starting.
        if (pro) BillingClient.recordPurchase(RuntimeEnvironment.getApplication(), "drapes_pro");
        MainScreen screen = new MainScreen(pro);
        screen.openTab(R.id.fragment_favs);
        return screen;
    }

    private static int shown(MainScreen screen) {
        return ((AlbumAdapter) screen.grid().getAdapter()).getCurrentList().size();
    }

    private static int cloudIcon(MainScreen screen) {
        // The shadow drawable reports which resource the sync icon was created from.
        return shadowOf(menu(screen).findItem(R.id.menu_sync).getIcon()).getCreatedFromResId();
    }

    private static Menu menu(MainScreen screen) {
        return ((Toolbar) screen.activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static int documents(CollectionReference collection) {
        int count = 0;
        // getResult is read at once, with no wait, and each document is counted.
        for (QueryDocumentSnapshot ignored : collection.get().getResult()) count++;
        return count;
    }

    @Test
    public void favouritesShowAndSyncSendsNonProUsersToPro() throws Exception {
        try (MainScreen screen = openFavourites(false)) {
            waitFor(() -> shown(screen) == 2);
            // A non-pro user sees the cloud-off icon, and sync sends them to DrapesProActivity.
            assertEquals(R.drawable.vd_cloud_off, cloudIcon(screen));
            menu(screen).performIdentifierAction(R.id.menu_sync, 0);
            assertEquals(DrapesProActivity.class.getName(),
                    shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Taps sync on the shown Favourites tab and returns its sign-in dialog. */
    private static DialogFragment tapSync(MainScreen screen) {
        menu(screen).performIdentifierAction(R.id.menu_sync, 0);
        idle();
        // The sign-in dialog belongs to the favourites fragment, the nav host's primary navigation
        // fragment, under the tag "tag".
        Fragment favourites = screen.activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        return (DialogFragment) favourites.getChildFragmentManager().findFragmentByTag("tag");
    }

    private static void signInWithGoogle(MainScreen screen) {
        tapSync(screen).getDialog().findViewById(R.id.btn_google).performClick();
        idle();
        // The sign-in started for a result is answered with RESULT_OK and an account extra, as a
        // completed Google sign-in.
        Intent signInIntent = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        shadowOf(screen.activity).receiveResult(signInIntent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "id-token-of-account-1"));
    }

    @Test
    public void signedInProUserUploadsFavouritesAndMirrorsRemoteChanges() throws Exception {
        try (MainScreen screen = openFavourites(true)) {
            signInWithGoogle(screen);

            String uid = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
            CollectionReference remote = FirebaseFirestore.getInstance().collection("Users").document(uid).collection("Favourites");
            // Both local favourites must reach the remote collection and the icon must turn to
            // cloud-on.
            waitFor(() -> documents(remote) == 2 && cloudIcon(screen) == R.drawable.vd_cloud_on);

            Map<String, Object> fields = new HashMap<>();
            fields.put("timestamp", 3L);
            // A remote document "c" with timestamp 3 is mirrored into the grid, making three rows.
            remote.document("c").set(fields);
            waitFor(() -> shown(screen) == 3);
            remote.document("a").delete();
            // The card of "a", tapped as the list loses it and before the grid is laid out again,
            // opens nothing.
            for (int i = 0; i < 1000 && shown(screen) == 3; i++) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
                else shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // With newest first the order is c, b, a, so child 2 is still the card of "a".
            View removed = screen.grid().getChildAt(2);
            // The removed card no longer has an adapter position.
            assertEquals(RecyclerView.NO_POSITION, screen.grid().getChildAdapterPosition(removed));
            // Clears starts made earlier, so the check below sees only what this click starts.
            shadowOf(screen.activity).clearNextStartedActivities();
            removed.performClick();
            assertNull(shadowOf(screen.activity).getNextStartedActivity());
            // After layout, two rows remain with "c" first.
            waitFor(() -> shown(screen) == 2);
            assertEquals("c", ((AlbumAdapter) screen.grid().getAdapter()).getCurrentList().get(0).getId());
        }
    }

    @Test
    public void signInAfterNotNowAndAnotherTabReachesTheShownFavouritesTab() throws Exception {
        try (MainScreen screen = openFavourites(true)) {
            // "Not now" closes the dialog. The test then leaves the tab and comes back, so sign-in
            // must reach the favourites fragment now shown, not the one that first showed the
            // dialog.
            tapSync(screen).getDialog().findViewById(R.id.btn_dismiss).performClick();
            screen.openTab(R.id.fragment_explore);
            screen.openTab(R.id.fragment_favs);
            signInWithGoogle(screen);
            waitFor(() -> cloudIcon(screen) == R.drawable.vd_cloud_on);
        }
    }
}
