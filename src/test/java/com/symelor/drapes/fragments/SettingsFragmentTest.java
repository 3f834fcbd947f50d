/*
 * Drives MainActivity under Robolectric into its Settings tab as a pro user, and checks that the
 * preferences there set the night mode, schedule, reschedule and cancel the periodic
 * auto-wallpaper work, and start the pro and about screens. openSettings seeds the default
 * SharedPreferences and a recorded billing purchase before the activity is built. shownSettings
 * then reads the fragment back through the navigation host. scheduledHours inspects the
 * WorkManager built in the field initialiser, which runs work on the calling thread. tearDown
 * closes the static DrapesDatabase instance and clears it after every test.
 */
package com.symelor.drapes.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.BillingClient;
import com.symelor.drapes.R;
import com.symelor.drapes.activities.AboutActivity;
import com.symelor.drapes.activities.DrapesProActivity;
import com.symelor.drapes.activities.MainActivity;
import com.symelor.drapes.billing.BillingManager;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.workmanagers.AutoWallpaperWorkerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built for each test instance before any activity exists; startWorkManager installs it as the
     * delegate, so the app's own WorkManager calls reach the instance this test inspects.
     */
    private final WorkManagerImpl workManager = AutoWallpaperWorkerTest.startWorkManager(app);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Set to null once closed, so no open database from this test's Application is left in the
        // static field for the next test.
        if (DrapesDatabase.instance != null) DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }

    /** Hours between runs of the scheduled work, or -1 when none is scheduled. */
    private long scheduledHours() throws Exception {
        // Looks up the unique work name the app uses for auto-wallpaper and returns the first
        // entry that has not finished, because a cancelled or replaced request stays listed in a
        // finished state. The interval comes from the stored WorkSpec in milliseconds and is
        // truncated to whole hours: 43,200,000 ms gives 12.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("AUTOWALLPAPER_WORK_TAG").get();
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) {
                return TimeUnit.MILLISECONDS.toHours(workManager.getWorkDatabase().workSpecDao()
                        .getWorkSpec(info.getId().toString()).intervalDuration);
            }
        }
        return -1;
    }

    /** A pro user's Settings tab, opened from the Quick Settings tile. */
    private SettingsFragment openSettings() {
        // Written with commit before the activity is built, so MainActivity reads them as it
        // starts; the test later expects this interval "3" to give a 12-hour schedule.
        prefs.edit().putBoolean("pref_is_first_run", false).putBoolean("pref_pro", true)
                .putString("pref_interval", "3").commit();
        BillingManager.getInstance(app).endConnection();
        // Recorded against this test's Application, because the billing stub drops purchases that
        // were recorded for an earlier one.
        BillingClient.recordPurchase(app, "drapes_pro");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isCalledFromQsTile", true)).setup();
        // Runs main-looper tasks due within 300 ms of virtual time, so posted work such as the
        // billing callbacks has run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shownSettings();
    }

    private SettingsFragment shownSettings() {
        NavHostFragment navHost = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // Fails here with a clear message if navigation ended on another destination, instead of
        // failing on the cast below.
        assertEquals(R.id.fragment_settings, navHost.getNavController().getCurrentDestination().getId());
        return (SettingsFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void proUserSchedulesReschedulesAndCancelsAutoWallpaper() throws Exception {
        SettingsFragment settings = openSettings();

        ListPreference theme = settings.findPreference("pref_theme");
        // callChangeListener runs only the preference's listener and stores nothing; "0" is
        // expected to select light mode.
        assertTrue(theme.callChangeListener("0"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        assertTrue(settings.findPreference("pref_auto_wallpaper").isEnabled());
        settings.findPreference("pref_auto_wallpaper").performClick();
        // Lets work posted by the switch's click run before the preference and the schedule are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pref_auto_wallpaper", false));
        assertEquals(12, scheduledHours());

        ListPreference interval = settings.findPreference("pref_interval");
        assertTrue(interval.isEnabled());
        // Mirrors how a ListPreference stores a value only when its listener accepts it.
        if (interval.callChangeListener("5")) interval.setValue("5");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The new interval "5" is expected to show as 48 hours once the activity has been paused
        // and stopped and the looper has idled.
        assertEquals(48, scheduledHours());

        settings.findPreference("pref_auto_wallpaper").performClick();
        // Turning the switch off is expected to cancel the work at once, with no stop or idle in
        // between.
        assertEquals(-1, scheduledHours());

        // Brought back to resumed before the clicks that start the pro and about activities.
        controller.start().resume();
        settings.findPreference("pref_pro").performClick();
        assertEquals(DrapesProActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        settings.findPreference("pref_about").performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoWallpaperSwitchedOffAfterAnIntervalChangeStaysOff() throws Exception {
        SettingsFragment settings = openSettings();
        settings.findPreference("pref_auto_wallpaper").performClick();
        ListPreference interval = settings.findPreference("pref_interval");
        if (interval.callChangeListener("4")) interval.setValue("4");
        // The switch goes off after an interval change made while it was on, and before the stop;
        // the stop must not bring the work back.
        settings.findPreference("pref_auto_wallpaper").performClick();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, scheduledHours());
    }

    @Test
    public void settingsRecreatedBeforeTheirPreferencesAreInflatedStillShowThem() {
        openSettings();
        // The second recreation comes before the first has idled, so a fragment is rebuilt before
        // its preferences would be inflated; they must still be found once the looper runs.
        controller.recreate().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shownSettings().findPreference("pref_auto_wallpaper").isEnabled());
    }
}
