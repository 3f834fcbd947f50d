/*
 * Hosts the preference screen, covering theme, auto-wallpaper options, a pro screen and an about
 * screen. Preferences are inflated after a short delay, and then listeners wire theme changes to
 * AppCompatDelegate and auto-wallpaper changes to a single WorkManager periodic job tagged
 * AUTOWALLPAPER_WORK_TAG. Turning auto wallpaper on schedules the job at once, and turning it off
 * cancels it. Changes to source, interval or screen only set a static flag, and onStop rebuilds
 * the job when that flag is set. applyPreferenceState enables the auto-wallpaper category only
 * when the pro flag is set.
 */
package com.symelor.drapes.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.symelor.drapes.R;
import com.symelor.drapes.blurhash.WallpaperNotifications;
import com.symelor.drapes.workmanagers.AutoWallpaperWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Static, so a pending reschedule survives the fragment being recreated before onStop() runs.
     */
    private static boolean needsWorkReschedule;
    /**
     * Null until the delayed applyPreferenceState runs bindPreferences.
     */
    private SharedPreferences prefs;
    private Preference wallpaperSourcePref;
    private Preference intervalPref;
    private Preference screenPref;
    private Preference alignmentPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
        setExitTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Preferences are inflated 300 ms later on the main looper, unless the fragment has been
        // removed by then. prefs and the preference fields stay null until then.
        handler.postDelayed(() -> {
            if (isAdded()) applyPreferenceState(rootKey);
        }, 300);
    }

    private void applyPreferenceState(String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        bindPreferences();

        // Only enables: when pro or auto wallpaper is off, these preferences keep the enabled
        // state given in the XML resource.
        if (prefs.getBoolean("pref_pro", false)) {
            // Enable auto wallpaper options
            Preference autoWallpaperCategory = findPreference("auto_wallpaper_category");
            autoWallpaperCategory.setEnabled(true);

            if (prefs.getBoolean("pref_auto_wallpaper", false)) {
                wallpaperSourcePref.setEnabled(true);
                intervalPref.setEnabled(true);
                screenPref.setEnabled(true);
                alignmentPref.setEnabled(true);
            }
        }
    }

    private void bindPreferences() {
        // Uses the default preferences file from the framework
        // android.preference.PreferenceManager for the activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Preference themePref = findPreference("pref_theme");
        Preference autoWallpaperPref = findPreference("pref_auto_wallpaper");
        wallpaperSourcePref = findPreference("pref_wallpaper_source");
        intervalPref = findPreference("pref_interval");
        screenPref = findPreference("pref_screen");
        alignmentPref = findPreference("pref_wallpaper_alignment");
        Preference proPref = findPreference("pref_pro");
        Preference aboutPref = findPreference("pref_about");

        // Alignment gets no change listener here, and the pro and about items take clicks instead
        // of changes.
        themePref.setOnPreferenceChangeListener(this);
        autoWallpaperPref.setOnPreferenceChangeListener(this);
        wallpaperSourcePref.setOnPreferenceChangeListener(this);
        intervalPref.setOnPreferenceChangeListener(this);
        screenPref.setOnPreferenceChangeListener(this);
        proPref.setOnPreferenceClickListener(this);
        aboutPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference save the new value, and returning false rejects it.
        switch (preference.getKey()) {
            case "pref_theme":
                // Change theme
                if (newValue.toString().equals("0"))
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                else if (newValue.toString().equals("1"))
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                else if (newValue.toString().equals("2"))
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                return true;

            case "pref_auto_wallpaper":
                // The switch's new value sets the enabled state of the four dependent preferences
                // directly.
                boolean on = (Boolean) newValue;
                wallpaperSourcePref.setEnabled(on);
                intervalPref.setEnabled(on);
                screenPref.setEnabled(on);
                alignmentPref.setEnabled(on);

                if (on) {
                    // Scheduled at once, using whatever interval is already saved.
                    scheduleAutoWallpaper();
                } else {
                    cancelAutoWallpaper();
                    // Cleared so that onStop does not recreate the job that was just cancelled.
                    needsWorkReschedule = false;

                    WallpaperNotifications.cancelWallpaperNotification(requireActivity());
                }
                return true;

            // These only mark the work for rebuilding in onStop(). Alignment has no change listener,
            // so it never sets the flag.
            case "pref_wallpaper_source":
            case "pref_interval":
            case "pref_screen":
                needsWorkReschedule = true;
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "pref_pro":
                // Both items navigate through the activity's NavHostFragment, and requireNonNull
                // throws if nav_host_fragment is not found.
                NavController navController = Objects.requireNonNull((NavHostFragment) requireActivity()
                        .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
                navController.navigate(R.id.action_fragment_settings_to_activity_drapes_pro);
                return true;
            case "pref_about":
                Objects.requireNonNull((NavHostFragment) requireActivity()
                                .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController()
                        .navigate(R.id.action_fragment_settings_to_activity_about);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Cancels the tagged work, then enqueues unique periodic work under the same name with
     * REPLACE, so at most one auto-wallpaper job stays scheduled. The period is indexToHours of
     * the saved interval index, where the default "2" gives 6 hours, and the battery and charging
     * constraints are both off.
     */
    private void scheduleAutoWallpaper() {
        // Cancel any existing works
        WorkManager.getInstance(requireActivity())
                .cancelAllWorkByTag("AUTOWALLPAPER_WORK_TAG");

        // Constraints for the work
        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .build();

        // Request, repeating at the interval chosen in the preferences
        PeriodicWorkRequest work =
                new PeriodicWorkRequest.Builder(AutoWallpaperWorker.class, indexToHours(Integer.parseInt(prefs.getString(intervalPref.getKey(), "2"))),
                        TimeUnit.HOURS)
                        .setConstraints(constraints)
                        .addTag("AUTOWALLPAPER_WORK_TAG").build();

        // Send to WorkManager to execute
        WorkManager.getInstance(requireActivity()).
                enqueueUniquePeriodicWork("AUTOWALLPAPER_WORK_TAG",
                        androidx.work.ExistingPeriodicWorkPolicy.REPLACE, work);
    }

    private void cancelAutoWallpaper() {
        // Cancelling by tag also covers the unique work enqueued with that tag.
        WorkManager.getInstance(requireActivity())
                .cancelAllWorkByTag("AUTOWALLPAPER_WORK_TAG");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs the reschedule deferred from source, interval or screen changes once, then clears
        // the flag.
        if (needsWorkReschedule) {
            scheduleAutoWallpaper();
            needsWorkReschedule = false;
        }
    }

    /**
     * Maps interval indexes 0 to 5 to 1, 3, 6, 12, 24 and 48 hours; any other index returns 0.
     */
    private int indexToHours(int i) {
        switch (i) {
            case 0: return 1;

            case 1: return 3;

            case 2: return 6;

            case 3: return 12;

            case 4: return 24;

            case 5: return 48;
        }
        return 0;
    }
}
