package com.symelor.drapes.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.g_2;
import androidx.work.q;
import androidx.work.w;

import com.symelor.drapes.R;
import com.symelor.drapes.blurhash.WallpaperNotifications;
import com.symelor.drapes.workmanagers.AutoWallpaperWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Settings screen. Changes to theme and auto-wallpaper options are applied here, and the
 * auto-wallpaper work is scheduled or cancelled from here.
 */
public class SettingsFragment extends g_2
        implements Preference.e_2, Preference.d_2 {
    /**
     * Static, so a pending reschedule survives the fragment being recreated before e1() runs.
     */
    private static boolean needsWorkReschedule;
    private SharedPreferences prefs;
    private Preference wallpaperSourcePref;
    private Preference intervalPref;
    private Preference screenPref;
    private Preference alignmentPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M1(new c.b.b.c.d0.b_2().e0(500L));
        N1(new c.b.b.c.d0.b_2().e0(500L));
    }

    @Override
    public void f2(Bundle savedInstanceState, String rootKey) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Preferences are inflated 300 ms later on the main looper. prefs and the preference
        // fields stay null until then.
        handler.postDelayed(() -> applyPreferenceState(rootKey), 300);
    }

    private void applyPreferenceState(String rootKey) {
        n2(R.xml.preferences, rootKey);

        bindPreferences();

        if (prefs.getBoolean("pref_pro", false)) {
            // Enable auto wallpaper options
            Preference autoWallpaperCategory = m("auto_wallpaper_category");
            autoWallpaperCategory.J0(true);

            if (prefs.getBoolean("pref_auto_wallpaper", false)) {
                wallpaperSourcePref.J0(true);
                intervalPref.J0(true);
                screenPref.J0(true);
                alignmentPref.J0(true);
            }
        }
    }

    private void bindPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(E());
        Preference themePref = m("pref_theme");
        Preference autoWallpaperPref = m("pref_auto_wallpaper");
        wallpaperSourcePref = m("pref_wallpaper_source");
        intervalPref = m("pref_interval");
        screenPref = m("pref_screen");
        alignmentPref = m("pref_wallpaper_alignment");
        Preference proPref = m("pref_pro");
        Preference aboutPref = m("pref_about");

        themePref.C0(this);
        autoWallpaperPref.C0(this);
        wallpaperSourcePref.C0(this);
        intervalPref.C0(this);
        screenPref.C0(this);
        proPref.D0(this);
        aboutPref.D0(this);
    }

    @Override
    public boolean b(Preference preference, Object newValue) {
        switch (preference.A()) {
            case "pref_theme":
                // Change theme
                if (newValue.toString().equals("0"))
                    androidx.appcompat.app.e_2.F(1);
                else if (newValue.toString().equals("1"))
                    androidx.appcompat.app.e_2.F(2);
                else if (newValue.toString().equals("2"))
                    androidx.appcompat.app.e_2.F(-1);
                return true;

            case "pref_auto_wallpaper":
                // The cast requires this preference to store a Boolean.
                boolean on = (Boolean) newValue;
                wallpaperSourcePref.J0(on);
                intervalPref.J0(on);
                screenPref.J0(on);
                alignmentPref.J0(on);

                if (on) {
                    scheduleAutoWallpaper();
                } else {
                    cancelAutoWallpaper();

                    WallpaperNotifications.cancel(E1());
                }
                return true;

            // These only mark the work for rebuilding in e1(). Alignment has no change listener,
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
    public boolean i(Preference preference) {
        switch (preference.A()) {
            case "pref_pro":
                NavController navController = Objects.requireNonNull((NavHostFragment) E1()
                        .K().X(R.id.nav_host_fragment)).b2();
                navController.m(R.id.action_fragment_settings_to_activity_drapes_pro);
                return true;
            case "pref_about":
                Objects.requireNonNull((NavHostFragment) E1()
                                .K().X(R.id.nav_host_fragment)).b2()
                        .m(R.id.action_fragment_settings_to_activity_about);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Cancels by tag, then enqueues unique periodic work under the same name with REPLACE. The
     * default index "2" gives 6 hours.
     */
    private void scheduleAutoWallpaper() {
        // Cancel any existing works
        w.e(E1())
                .a("AUTOWALLPAPER_WORK_TAG");

        // Constraints for the work
        androidx.work.c_2 constraints = new androidx.work.c_2.a_2()
                .c(false)
                .d(false)
                .a();

        // Request, repeating at the interval chosen in the preferences
        q work =
                new q.a_2(AutoWallpaperWorker.class, indexToHours(Integer.parseInt(prefs.getString(intervalPref.A(), "2"))),
                        TimeUnit.HOURS)
                        .e(constraints)
                        .a("AUTOWALLPAPER_WORK_TAG").b();

        // Send to WorkManager to execute
        w.e(E1()).
                d("AUTOWALLPAPER_WORK_TAG",
                        androidx.work.f_2.REPLACE, work);
    }

    private void cancelAutoWallpaper() {
        w.e(E1())
                .a("AUTOWALLPAPER_WORK_TAG");
    }

    @Override
    public void e1() {
        super.e1();

        // Rebuilds the work once with the latest values, then clears the flag.
        if (needsWorkReschedule) {
            scheduleAutoWallpaper();
            needsWorkReschedule = false;
        }
    }

    /**
     * Indexes 0 to 5 give 1, 3, 6, 12, 24 and 48 hours. Any other index gives 0, which WorkManager
     * raises to its minimum periodic interval.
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
