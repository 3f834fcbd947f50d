/*
 * Runs when the app process starts: it applies the stored theme choice as the default night mode,
 * initializes the Mobile Ads SDK, and then registers three notification channels for downloads,
 * autowall and qs. The channel ids, names and descriptions all come from string resources.
 */
package com.symelor.drapes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

public class Drapes extends Application {
    /**
     * Builds a channel from the given id, name, importance and description and registers it with
     * the system NotificationManager.
     */
    private void createNotificationChannel(String id, String name, int importance, String desc) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(desc);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default "2" makes an unset preference follow the system setting.
        String userTheme = sharedPreferences.getString("pref_theme", "2");
        // Apply the saved night mode preference.
        switch (userTheme) {
            // Any other stored string leaves the mode unchanged.
            case "0":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "1":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "2":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
        // Called without a completion listener, so onCreate goes on to create the channels without
        // waiting for the SDK.
        MobileAds.initialize(this);
        // Re-creating a channel with an existing id on each start keeps the settings the user
        // changed.
        createNotificationChannel(getString(R.string.notif_channel_downloads_id), getString(R.string.notif_channel_downloads), NotificationManager.IMPORTANCE_DEFAULT, getString(R.string.notif_channel_downloads_descrip));
        // IMPORTANCE_LOW lets this channel's notifications appear without a sound, while the other
        // two channels use default importance.
        createNotificationChannel(getString(R.string.notif_channel_autowall_id), getString(R.string.notif_channel_autowall), NotificationManager.IMPORTANCE_LOW, getString(R.string.notif_channel_autowall_descrip));
        createNotificationChannel(getString(R.string.notif_channel_qs_id), getString(R.string.notif_channel_qs), NotificationManager.IMPORTANCE_DEFAULT, getString(R.string.notif_channel_qs_descrip));
    }
}
