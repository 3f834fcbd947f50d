/*
 * Robolectric tests of the wallpaper details screen. Each test builds the activity from a
 * Wallpaper extra whose image URLs point at a local HTTP server, which setUp starts and tearDown
 * stops. Tests drive views, dialogs, menu items and the main looper. They then read the results
 * from shadows of WallpaperManager, DownloadManager and NotificationManager, from the Room
 * favourites table and from the user's Firestore favourites collection. The database singleton is
 * cleared before each test and closed after it, so rows never carry from one test to the next.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.symelor.drapes.R;
import com.symelor.drapes.billing.BillingManager;
import com.symelor.drapes.blurhash.AuthManager;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.DrapesDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

import stubs.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailsActivityTest {
    /**
     * The Robolectric application, used for strings, system services, preferences and the
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the local image server ending in "/images/"; it is rebuilt for each test because
     * the port comes from the server start.
     */
    private String images;

    @Before
    public void setUp() throws Exception {
        // The value returned by start becomes the port, so every image URL made in controller is
        // served from this machine.
        images = "http://127.0.0.1:" + PixabayServer.start(0) + "/images/";
        // With no instance left, the next DrapesDatabase.getInstance builds a fresh database for
        // this test.
        DrapesDatabase.instance = null;
    }

    @After
    public void tearDown() {
        PixabayServer.stop();
        // Only close when a test actually opened the database; the field is then cleared so the
        // next setUp starts from nothing.
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    /**
     * Returns a controller that has not yet created the activity, so a test can check the screen
     * between create and start. The id also builds the page URL that sharing sends, and the user
     * "anna berg" with the id names the downloaded file.
     */
    private ActivityController<WallpaperDetailsActivity> controller(String id) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId(id);
        wallpaper.setPageUrl("https://pixabay.com/photos/" + id + "/");
        wallpaper.setRegularImageUrl(images + "forest.png");
        wallpaper.setFullImageUrl(images + "mountain-lake.png");
        wallpaper.setBlurHash("LEHV6nWB2yk8pyo0adR*.7kCMdnj");
        wallpaper.setUser("anna berg");
        wallpaper.setUserImageUrl(images + "winter-snow.png");
        // The wallpaper travels under the same extra key that the wallpaper notification's tap
        // intent uses.
        Intent intent = new Intent(app, WallpaperDetailsActivity.class).putExtra("bundle_wallpaper_details", wallpaper);
        return Robolectric.buildActivity(WallpaperDetailsActivity.class, intent);
    }

    /**
     * setup runs create, start, resume and makes the activity visible, for tests that only need a
     * ready screen.
     */
    private WallpaperDetailsActivity start(String id) {
        return controller(id).setup().get();
    }

    private static String text(WallpaperDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheImageAfterItsBlurHashWithUserAndAttributionById() throws Exception {
        // Only create has run here, so the full image has not been loaded yet.
        ActivityController<WallpaperDetailsActivity> controller = controller("2077750").create();
        WallpaperDetailsActivity pixabay = controller.get();
        ImageView image = pixabay.findViewById(R.id.wallpaper);
        // Until the activity starts, the blur hash (decoded 20 wide) stands in for the image.
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        controller.start().resume();
        // The wait ends once the loaded image, wider than the 20-pixel blur bitmap, has replaced
        // it.
        MainScreen.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 20);
        // The stored user "anna berg" is shown as "Anna berg": only the first letter is raised.
        assertEquals("Anna berg", text(pixabay, R.id.user_name));
        assertEquals(app.getString(R.string.provider_pixabay), text(pixabay, R.id.attribution));
        // The numeric id gives the Pixabay attribution and the alphanumeric id gives the Unsplash
        // one, so the provider follows the form of the id alone.
        assertEquals(app.getString(R.string.provider_unsplash), text(start("kTq3vXw9pLm"), R.id.attribution));
    }

    @Test
    public void setWallpaperGivesTheChosenScreensABitmapThenShowsSuccess() throws Exception {
        WallpaperDetailsActivity activity = start("2077750");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        // Row i holds the expected {home set, lock set} for chooser item i: item 0 is home only,
        // item 1 is lock only and item 2 is both.
        boolean[][] screens = {{true, false}, {false, true}, {true, true}};
        for (int which = 0; which < screens.length; which++) {
            // Clears the bitmaps of the previous round, so a screen not chosen this round reads
            // back as null.
            ShadowWallpaperManager.reset();
            activity.findViewById(R.id.fab_wallpaper).performClick();
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picking an item closes the chooser and opens the progress dialog, which is why the
            // latest dialog is read again on the next line.
            shadowOf(chooser.getListView()).performItemClick(which);
            Dialog progress = ShadowDialog.getLatestDialog();
            // The wait ends once the newest dialog's custom area holds the wallpaper_set text,
            // that is, once the success dialog has replaced the progress one.
            MainScreen.waitFor(() -> {
                View body = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
                return body instanceof TextView && ((TextView) body).getText().toString().equals(app.getString(R.string.wallpaper_set));
            });
            // The progress dialog must be closed before the success dialog shows.
            assertFalse(progress.isShowing());
            Bitmap home = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            Bitmap lock = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK);
            assertEquals(screens[which][0], home != null);
            assertEquals(screens[which][1], lock != null);
            // Whichever screen received it, the bitmap is 160 pixels high; home is read when set,
            // otherwise lock.
            assertEquals(160, (home != null ? home : lock).getHeight());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void leavingWhileTheWallpaperIsBeingSetShowsNoDialogAfterwards() throws Exception {
        // Resetting first means the wait below can only be ended by the bitmap that this test
        // sets.
        ShadowWallpaperManager.reset();
        WallpaperDetailsActivity activity = start("2077750");
        activity.findViewById(R.id.fab_wallpaper).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Finishing while the wallpaper is still being set must not stop the work: the wait below
        // still sees the home bitmap arrive.
        activity.finish();
        MainScreen.waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Runs any UI callbacks posted when setting finished, so a late success dialog would
        // appear now if one were shown.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the progress one, so no dialog was shown after the activity
        // finished.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadEnqueuesTheChosenQualityAndNotifiesOnCompletion() {
        // With quality "0" the download uses the regular image URL (forest.png), not the full one;
        // commit writes it before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_download_quality", "0").commit();
        WallpaperDetailsActivity activity = start("2077750");
        // The download icon is tinted once the screen is set up.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_download)).getImageTintList());
        activity.findViewById(R.id.iv_download).performClick();
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(images + "forest.png", shadowOf(request).getUri().toString());
        // The file name is user-id.jpg, keeping the user's space and case, under Pictures/Drapes.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Pictures/Drapes/anna berg-2077750.jpg"));

        // The broadcast reaches the receiver that the download click registered, and idling
        // delivers it. The receiver posts notification 1000, titled with the file name.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        assertEquals("anna berg-2077750.jpg", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void heartAddsThenRemovesTheFavouriteAlsoInAProUsersCloud() throws Exception {
        // Records a purchase and queries it, so pref_pro is true before the activity starts.
        // BillingManagerTest shows that queryPurchases stores it.
        BillingClient.recordPurchase(app, "drapes_pro");
        new BillingManager(app).queryPurchases(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Signing in gives AuthManager the uid whose Favourites collection the heart also writes
        // to.
        new AuthManager().handleSignInResult(new Intent().putExtra("googleSignInAccount", "id-token-of-account-1"));
        CollectionReference cloud = FirebaseFirestore.getInstance().collection("Users")
                .document(new AuthManager().getUid()).collection("Favourites");
        WallpaperDetailsActivity activity = start("2077750");
        activity.findViewById(R.id.iv_like).performClick();
        // The Room row arrives asynchronously, so the cloud document is only checked once the row
        // exists. The cloud document's id is the wallpaper id.
        MainScreen.waitFor(() -> DrapesDatabase.getInstance(app).getFavoriteDao().getById("2077750") != null);
        assertEquals("2077750", cloud.get().getResult().iterator().next().getId());
        activity.findViewById(R.id.iv_like).performClick();
        // A second tap removes both the Room row and the cloud document.
        MainScreen.waitFor(() -> DrapesDatabase.getInstance(app).getFavoriteDao().getById("2077750") == null);
        assertFalse(cloud.get().getResult().iterator().hasNext());
    }

    @Test
    public void shareSendsThePageLink() {
        WallpaperDetailsActivity activity = start("2077750");
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Share starts a chooser, so the send intent is the one inside the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://pixabay.com/photos/2077750/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOnTheImageHidesThenShowsToolbarAndSheet() {
        WallpaperDetailsActivity activity = start("2077750");
        View toolbar = activity.findViewById(R.id.toolbar);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        activity.findViewById(R.id.wallpaper).performClick();
        // 500 ms of looper time lets the hide animation finish before visibility and sheet state
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        activity.findViewById(R.id.wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Showing restores full alpha, not only visibility, after the hide faded the toolbar.
        assertEquals(1f, toolbar.getAlpha(), 0f);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    }
}
