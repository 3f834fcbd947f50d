/*
 * Runs AutoWallpaperWorker through a WorkManager that executes work on the calling thread. A pro
 * user is expected to get an image from the chosen table on the chosen screen, together with a
 * notification. For a non-pro user, the periodic work is expected to be cancelled and the switch
 * turned off. SettingsFragmentTest also uses startWorkManager, so each test inspects the
 * WorkManager it built in its own field initialiser. tearDown stops the image server and clears
 * the static database.
 */
package com.symelor.drapes.workmanagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.symelor.drapes.R;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.CuratedWallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubs.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final WorkManagerImpl workManager = startWorkManager(app);

    /**
     * A WorkManager of this test's application (the one of an earlier test stays in its static
     * field), running its work on the calling thread.
     */
    public static WorkManagerImpl startWorkManager(Context context) {
        // The worker executor and the task executor both run each Runnable on the calling thread,
        // so enqueued work is carried out during the call that triggers it.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // The final true selects WorkManager's in-memory test database, so no schedule persists
        // from one test into the next.
        WorkManagerImpl workManager = new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true);
        // Makes WorkManager.getInstance return this instance, so the app's own calls reach the
        // scheduler that the test inspects.
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    @After
    public void tearDown() {
        PixabayServer.stop();
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    private void runWorker() {
        workManager.enqueue(OneTimeWorkRequest.from(AutoWallpaperWorker.class));
        // With the same-thread executors, the worker is expected to have finished once the main
        // looper is idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proUserGetsAnImageOfTheChosenTableOnTheChosenScreen() throws Exception {
        // Source "2" is paired with the curated table the row goes into, and screen "1" with the
        // lock screen checked through FLAG_LOCK.
        prefs.edit().putBoolean("pref_pro", true).putString("pref_wallpaper_source", "2")
                .putString("pref_screen", "1").commit();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        runWorker();
        // The curated table is still empty, so this first run is expected to set nothing.
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK));

        CuratedWallpaper row = new CuratedWallpaper();
        row.id = "c1";
        row.user = "curator";
        row.fullImageUrl = "http://127.0.0.1:" + PixabayServer.start(0) + "/images/curated1.png";
        DrapesDatabase.getInstance(app).getCuratedDao().insertAll(Collections.singletonList(row));
        runWorker();
        assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK));
        // Only the lock screen is expected to change; the system wallpaper stays unset.
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        // Same notification id as the tile service, but on the auto-wallpaper channel.
        assertEquals(app.getString(R.string.notif_channel_autowall_id), notification.getChannelId());
        assertEquals(app.getString(R.string.wallpaper_set), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void nonProUserCancelsTheWorkAndSwitchesAutoWallpaperOff() throws Exception {
        // pref_pro is left unset, so the user is not pro.
        prefs.edit().putBoolean("pref_auto_wallpaper", true).commit();
        // Uses the unique name and tag that scheduledHours and the app use; REPLACE drops any
        // earlier request under that name, and six hours is above WorkManager's 15-minute minimum
        // period.
        workManager.enqueueUniquePeriodicWork("AUTOWALLPAPER_WORK_TAG", ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(AutoWallpaperWorker.class, 6, TimeUnit.HOURS)
                        .addTag("AUTOWALLPAPER_WORK_TAG").build());
        shadowOf(Looper.getMainLooper()).idle();
        // The worker is expected to cancel its own unique work and write pref_auto_wallpaper
        // false; get(0) is the only entry, because REPLACE leaves one.
        assertEquals(WorkInfo.State.CANCELLED,
                workManager.getWorkInfosForUniqueWork("AUTOWALLPAPER_WORK_TAG").get().get(0).getState());
        assertFalse(prefs.getBoolean("pref_auto_wallpaper", true));
    }
}
