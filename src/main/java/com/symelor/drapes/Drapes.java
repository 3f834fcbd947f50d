package com.symelor.drapes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

/**
 * Applies the theme, initializes ads and registers notification channels once per process, before
 * any activity starts.
 */
public class Drapes extends Application {
    private void createNotificationChannel2(String id, String name, int importance, String desc) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(desc);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved value, "2" follows the system setting.
        String userTheme = sharedPreferences.getString("pref_theme", "2");
        // Apply the saved night mode preference.
        switch (userTheme) {
            // Values are AppCompatDelegate modes: 1 is night off, 2 is night on, -1 follows the
            // system. Any other stored string leaves the mode unchanged.
            case "0":
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            case "1":
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case "2":
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }
        MobileAds.initialize(this);
        // Importance 3 is IMPORTANCE_DEFAULT and 2 is IMPORTANCE_LOW. Re-creating a channel with
        // an existing id on each start keeps the settings the user changed.
        createNotificationChannel2(getString(R.string.notif_channel_downloads_id), getString(R.string.notif_channel_downloads), 3, getString(R.string.notif_channel_downloads_descrip));
        createNotificationChannel2(getString(R.string.notif_channel_autowall_id), getString(R.string.notif_channel_autowall), 2, getString(R.string.notif_channel_autowall_descrip));
        String string = getString(R.string.notif_channel_qs_id);
        createNotificationChannel2(string, getString(R.string.notif_channel_qs), 3, getString(R.string.notif_channel_qs_descrip));
    }
}
