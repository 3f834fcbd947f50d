/*
 * Checks that the application's onCreate applies the theme saved in preferences and registers
 * three notification channels. The theme is written, then onCreate runs again, once for each of
 * the three stored values. After the loop, each channel is looked up by its id string and its name
 * is compared with the matching name resource.
 */
package com.symelor.drapes;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrapesTest {
    @Test
    public void startAppliesSavedThemeAndCreatesTheNotificationChannels() {
        Drapes app = (Drapes) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Entries pair by index with nightModes: "0" means never night, "1" always night, "2"
        // follow the system.
        String[] themes = {"0", "1", "2"};
        int[] nightModes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < themes.length; i++) {
            // commit writes synchronously, so the onCreate call right after it reads the new
            // value.
            prefs.edit().putString("pref_theme", themes[i]).commit();
            app.onCreate();
            assertEquals(nightModes[i], AppCompatDelegate.getDefaultNightMode());
        }

        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        int[][] channels = {
                {R.string.notif_channel_downloads_id, R.string.notif_channel_downloads},
                {R.string.notif_channel_autowall_id, R.string.notif_channel_autowall},
                {R.string.notif_channel_qs_id, R.string.notif_channel_qs}};
        for (int[] channel : channels) {
            // getNotificationChannel returns null for an unregistered id, so a missing channel
            // ends the test with a NullPointerException instead of a mismatch.
            assertEquals(app.getString(channel[1]),
                    notificationManager.getNotificationChannel(app.getString(channel[0])).getName());
        }
    }
}
