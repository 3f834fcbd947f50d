/*
 * Checks the Quick Settings tile service. Its state follows pref_auto_wallpaper. A tap by a
 * non-pro user opens DrapesProActivity, and a tap by a pro user opens MainActivity with
 * isCalledFromQsTile. With auto-wallpaper on, a tap downloads the image of a stored curated row
 * and sets it. Preferences are written with commit so the service sees them at once, and the
 * notification for the finished set is awaited by polling.
 */
package com.symelor.drapes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.quicksettings.Tile;

import androidx.preference.PreferenceManager;

import com.symelor.drapes.R;
import com.symelor.drapes.activities.DrapesProActivity;
import com.symelor.drapes.activities.MainActivity;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.CuratedWallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTileServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Created and started by Robolectric for each test instance, so every test gets a new tile.
     */
    private final AutoWallpaperTileService tile = Robolectric.setupService(AutoWallpaperTileService.class);

    @After
    public void tearDown() {
        PixabayServer.stop();
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    @Test
    public void stateAndTapFollowTheProAndAutoWallpaperPreferences() {
        tile.onStartListening();
        // No preferences are set yet, so the tile is expected to start inactive.
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(DrapesProActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putBoolean("pref_pro", true).commit();
        tile.onClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isCalledFromQsTile", false));

        prefs.edit().putBoolean("pref_auto_wallpaper", true).commit();
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void tapWithAutoWallpaperOnSetsAnImageOfTheChosenTable() throws Exception {
        // Source "2" is paired with the curated table, the only one given a row, and screen "0"
        // with the system wallpaper that the last assertion checks.
        prefs.edit().putBoolean("pref_pro", true).putBoolean("pref_auto_wallpaper", true)
                .putString("pref_wallpaper_source", "2").putString("pref_screen", "0").commit();
        CuratedWallpaper row = new CuratedWallpaper();
        row.id = "c1";
        row.user = "curator";
        // start returns the port the image server listens on, and that port goes into the row's
        // image URL.
        row.fullImageUrl = "http://127.0.0.1:" + PixabayServer.start(0) + "/images/curated1.png";
        DrapesDatabase.getInstance(app).getCuratedDao().insertAll(Collections.singletonList(row));

        tile.onClick();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        String title = app.getString(R.string.wallpaper_set);
        Notification notification = null;
        // Polls up to 500 times, 10 ms apart, until notification 1001 carries the wallpaper-set
        // title; the title is checked because the id alone does not show that the set has
        // finished.
        for (int i = 0; i < 500; i++) {
            notification = shadowOf(notificationManager).getNotification(1001);
            if (notification != null && title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) break;
            Thread.sleep(10);
        }
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        // The Quick Settings channel is expected here, while AutoWallpaperWorkerTest expects the
        // auto-wallpaper channel under the same id.
        assertEquals(app.getString(R.string.notif_channel_qs_id), notification.getChannelId());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
