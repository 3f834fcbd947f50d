/*
 * Runs a Quick Settings tile that, when tapped by a user with the pro flag and auto-change turned
 * on, picks a random stored wallpaper from one of five Room tables, downloads it and sets it on
 * the home screen, the lock screen or both. onClick reads the preferences and hands the work to a
 * pooled thread through changeWallpaper, which greys the tile out, runs applyRandomWallpaper and
 * then reactivates the tile. applyRandomWallpaper chooses the row and calls setWallpaperFromUrl,
 * which does the download and the optional cropForScreen. It also posts a progress notification
 * before that work and a result notification after it. The volatile updatingWallpaper flag is
 * shared between that pooled thread and onStartListening, so a tile refresh during a change keeps
 * the unavailable state. Without the pro flag, or with auto-change off, a tap opens an activity
 * instead.
 */
package com.symelor.drapes.services;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.symelor.drapes.R;
import com.symelor.drapes.activities.DrapesProActivity;
import com.symelor.drapes.activities.MainActivity;
import com.symelor.drapes.blurhash.WallpaperNotifications;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.CuratedWallpaper;
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.symelor.drapes.room.entity.LatestWallpaper;
import com.symelor.drapes.room.entity.NatureWallpaper;
import com.symelor.drapes.room.entity.TechnologyWallpaper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoWallpaperTileService extends TileService {

    /**
     * Loaded lazily by onClick or onStartListening, whichever runs first; setWallpaperFromUrl
     * reads it without a null check and is only reached from onClick, after the load.
     */
    private SharedPreferences prefs;
    /**
     * Written on the pooled thread by changeWallpaper and read on the main thread by
     * onStartListening; volatile makes the write visible across the two threads.
     */
    private volatile boolean updatingWallpaper = false;

    /**
     * Crops the resource for screen. If the scaled resource is at least twice as wide as the
     * screen, it crops 35% of its width from the left.
     *
     * @param resource The resource to crop.
     * @return The cropped image.
     */
    private Bitmap cropForScreen(Bitmap resource) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // getMetrics on the default display reports the current size in pixels, so the
            // comparison below follows the orientation at the moment of the call.
            wm.getDefaultDisplay().getMetrics(dm);
            final int screenWidth = dm.widthPixels;
            final int screenHeight = dm.heightPixels;
            // Ratio of image height to screen height; dividing the image width by it gives the
            // width the image would have when scaled to fill the screen height.
            final float resourceAspectRatio = (float) resource.getHeight() / (float) screenHeight;

            final int resourceScaledWidth;
            if (resourceAspectRatio >= 1.0f) {
                resourceScaledWidth = Math.round((float) resource.getWidth() / resourceAspectRatio);
            } else {
                resourceScaledWidth = Math.round((float) resource.getWidth() / resourceAspectRatio);
            }
            // Example: on a 1080x2340 screen a 6000x4000 image gives a ratio of about 1.709 and a
            // scaled width of about 3510, which reaches 2160, so cropX = 2100 and a 3900x4000
            // bitmap remains.
            if (resourceScaledWidth >= screenWidth * 2) {
                final float cropPercentage = 0.35f;
                int cropX = Math.round((float) resource.getWidth() * cropPercentage);
                // The sub-rectangle keeps the full height and the right 65% of the width; cropX is
                // taken from the original width, not the scaled one.
                resource = Bitmap.createBitmap(resource, cropX, 0,
                        resource.getWidth() - cropX, resource.getHeight());
            }
            return resource;
        } catch (Exception e) {
            return resource;
        }
    }

    /**
     * Returns a value from 0 to maxInd - 1; nextInt throws IllegalArgumentException for maxInd <=
     * 0, so callers pass it only a row count already checked to be non-zero.
     */
    private int randomIndex(int maxInd) {
        Random random = new Random();
        return random.nextInt(maxInd);
    }

    private SharedPreferences loadPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }

    /**
     * Runs on the pooled thread started in onClick, so the blocking database and network work
     * stays off the main thread while the tile shows unavailable. If applyRandomWallpaper throws,
     * the finally block clears the flag and the exception propagates, skipping the reactivation
     * below.
     */
    private void changeWallpaper(int wallSource, int screen) {
        getQsTile().setState(Tile.STATE_UNAVAILABLE);
        getQsTile().updateTile();
        updatingWallpaper = true;
        try {
            applyRandomWallpaper(wallSource, screen);
        } finally {
            updatingWallpaper = false;
        }
        // Reached after a failed download too, since setWallpaperFromUrl turns those failures into
        // a false return instead of an exception.
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    /**
     * Blocks on the network, so it must not run on the main thread. screen is 0 for home, 1 for
     * lock and 2 for both; any other value downloads the image but sets nothing. Returns false
     * when the download or the change failed.
     */
    private boolean setWallpaperFromUrl(String urlString, int screen) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            // decodeStream reads the body straight from the connection and decodes it at full size
            // with no sampling, so memory use grows with the image's pixel count.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // Cropping is opt-in through pref_wallpaper_alignment, which defaults to off.
            if (prefs.getBoolean("pref_wallpaper_alignment", false)) {
                bitmap = cropForScreen(bitmap);
            }
            switch (screen) {
                case 0:
                    // A null crop hint makes setBitmap use the whole bitmap, and true allows the
                    // wallpaper to be backed up.
                    wallpaperManager.setBitmap(bitmap, null, true,
                            WallpaperManager.FLAG_SYSTEM);
                    break;
                case 1:
                    wallpaperManager.setBitmap(bitmap, null, true,
                            WallpaperManager.FLAG_LOCK);
                    break;
                case 2:
                    wallpaperManager.setBitmap(bitmap, null, true,
                            WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                    break;
            }
            return true;
        } catch (Exception e) {
            // Failures are logged, leaving the current wallpaper in place, and reported to the
            // caller.
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Picks a random row from the table chosen by wallSource (0 favourites, 1 latest, 2 curated, 3
     * nature, 4 technology) and sets its full-size image. An empty table or an unknown source sets
     * nothing and leaves wallpaper null for the final notification.
     */
    private void applyRandomWallpaper(int wallSource, int screen) {

        // Stays empty unless a row is picked; the check after the switch uses that to skip the
        // download.
        String url = "";
        DrapesDatabase drapesDatabase = DrapesDatabase.getInstance(getApplicationContext());
        int topicCount;
        int randomInd;
        List<FavouriteWallpaper> favouritesList;
        List<CuratedWallpaper> curatedList;
        List<NatureWallpaper> natureList;
        List<TechnologyWallpaper> technologyList;
        List<LatestWallpaper> latestList;
        Wallpaper wallpaper = null;

        // Posted with a null wallpaper on the auto-wallpaper channel before any database or
        // network work starts.
        WallpaperNotifications.showWallpaperNotification(getApplicationContext(), null, getString(R.string.notif_channel_autowall_id), false);
        // Each case counts its table, draws an index below that count, loads every row and copies
        // the chosen row's fields into a Wallpaper for the result notification. For example, a
        // count of 7 gives an index from 0 to 6.
        switch (wallSource) {
            case 0:
                topicCount = drapesDatabase.getFavoriteDao().count();
                if (topicCount != 0) {
                    // The index comes from count() but the rows come from a separate getAll(),
                    // so the list must still hold at least topicCount rows when it is read.
                    randomInd = randomIndex(topicCount);
                    favouritesList = drapesDatabase.getFavoriteDao().getAll();
                    url = favouritesList.get(randomInd).getFullImageUrl();
                    wallpaper = new Wallpaper();
                    wallpaper.setId(favouritesList.get(randomInd).getId());
                    wallpaper.setBlurHash(favouritesList.get(randomInd).getBlurHash());
                    wallpaper.setPageUrl(favouritesList.get(randomInd).getPageUrl());
                    wallpaper.setRegularImageUrl(favouritesList.get(randomInd).getRegularImageUrl());
                    wallpaper.setFullImageUrl(favouritesList.get(randomInd).getFullImageUrl());
                    wallpaper.setUser(favouritesList.get(randomInd).getUser());
                    wallpaper.setUserImageUrl(favouritesList.get(randomInd).getUserImageUrl());
                    // Favourites rows carry no serial, so unlike the other sources no serial is
                    // copied.
                    wallpaper.setTimestamp(favouritesList.get(randomInd).getTimestamp());
                }
                break;
            case 1:
                topicCount = drapesDatabase.getLatestDao().count();
                // Same steps as case 0; assigning the empty string on a zero count only restates
                // url's initial value.
                if (topicCount == 0) {
                    url = "";
                } else {
                    randomInd = randomIndex(topicCount);
                    latestList = drapesDatabase.getLatestDao().getAll();
                    url = latestList.get(randomInd).getFullImageUrl();
                    wallpaper = new Wallpaper();
                    wallpaper.setId(latestList.get(randomInd).getId());
                    wallpaper.setBlurHash(latestList.get(randomInd).getBlurHash());
                    wallpaper.setPageUrl(latestList.get(randomInd).getPageUrl());
                    wallpaper.setRegularImageUrl(latestList.get(randomInd).getRegularImageUrl());
                    wallpaper.setFullImageUrl(latestList.get(randomInd).getFullImageUrl());
                    wallpaper.setUser(latestList.get(randomInd).getUser());
                    wallpaper.setUserImageUrl(latestList.get(randomInd).getUserImageUrl());
                    wallpaper.setTimestamp(latestList.get(randomInd).getTimestamp());
                    wallpaper.setSerial(latestList.get(randomInd).getSerial());
                }
                break;
            case 2:
                topicCount = drapesDatabase.getCuratedDao().count();
                if (topicCount == 0) {
                    url = "";
                } else {
                    randomInd = randomIndex(topicCount);
                    curatedList = drapesDatabase.getCuratedDao().getAll();
                    url = curatedList.get(randomInd).getFullImageUrl();
                    wallpaper = new Wallpaper();
                    wallpaper.setId(curatedList.get(randomInd).getId());
                    wallpaper.setBlurHash(curatedList.get(randomInd).getBlurHash());
                    wallpaper.setPageUrl(curatedList.get(randomInd).getPageUrl());
                    wallpaper.setRegularImageUrl(curatedList.get(randomInd).getRegularImageUrl());
                    wallpaper.setFullImageUrl(curatedList.get(randomInd).getFullImageUrl());
                    wallpaper.setUser(curatedList.get(randomInd).getUser());
                    wallpaper.setUserImageUrl(curatedList.get(randomInd).getUserImageUrl());
                    wallpaper.setTimestamp(curatedList.get(randomInd).getTimestamp());
                    wallpaper.setSerial(curatedList.get(randomInd).getSerial());
                }
                break;
            case 3:
                topicCount = drapesDatabase.getNatureDao().count();
                if (topicCount == 0) {
                    url = "";
                } else {
                    randomInd = randomIndex(topicCount);
                    natureList = drapesDatabase.getNatureDao().getAll();
                    url = natureList.get(randomInd).getFullImageUrl();
                    wallpaper = new Wallpaper();
                    wallpaper.setId(natureList.get(randomInd).getId());
                    wallpaper.setBlurHash(natureList.get(randomInd).getBlurHash());
                    wallpaper.setPageUrl(natureList.get(randomInd).getPageUrl());
                    wallpaper.setRegularImageUrl(natureList.get(randomInd).getRegularImageUrl());
                    wallpaper.setFullImageUrl(natureList.get(randomInd).getFullImageUrl());
                    wallpaper.setUser(natureList.get(randomInd).getUser());
                    wallpaper.setUserImageUrl(natureList.get(randomInd).getUserImageUrl());
                    wallpaper.setTimestamp(natureList.get(randomInd).getTimestamp());
                    wallpaper.setSerial(natureList.get(randomInd).getSerial());
                }
                break;
            case 4:
                topicCount = drapesDatabase.getTechnologyDao().count();
                if (topicCount == 0) {
                    url = "";
                } else {
                    randomInd = randomIndex(topicCount);
                    technologyList = drapesDatabase.getTechnologyDao().getAll();
                    url = technologyList.get(randomInd).getFullImageUrl();
                    wallpaper = new Wallpaper();
                    wallpaper.setId(technologyList.get(randomInd).getId());
                    wallpaper.setBlurHash(technologyList.get(randomInd).getBlurHash());
                    wallpaper.setPageUrl(technologyList.get(randomInd).getPageUrl());
                    wallpaper.setRegularImageUrl(technologyList.get(randomInd).getRegularImageUrl());
                    wallpaper.setFullImageUrl(technologyList.get(randomInd).getFullImageUrl());
                    wallpaper.setUser(technologyList.get(randomInd).getUser());
                    wallpaper.setUserImageUrl(technologyList.get(randomInd).getUserImageUrl());
                    wallpaper.setTimestamp(technologyList.get(randomInd).getTimestamp());
                    wallpaper.setSerial(technologyList.get(randomInd).getSerial());
                }
                break;
        }

        // getFullImageUrl may yield null. An empty string means no row was picked. A failed
        // change ends as if no row was picked, so the notification claims no wallpaper.
        if (url != null && url.length() != 0 && !setWallpaperFromUrl(url, screen)) {
            wallpaper = null;
        }

        // Remove Running Notification
        NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
        notificationManager.cancel(1001);
        // Posted on the quick-settings channel with true as the last argument, whereas the worker
        // reuses the auto-wallpaper channel with false. wallpaper is null here after an empty
        // table, an unknown source or a failed change.
        WallpaperNotifications.showWallpaperNotification(getApplicationContext(), wallpaper, getString(R.string.notif_channel_qs_id), true);
    }

    private void vibrateFeedback() {
        Vibrator v = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        AudioAttributes vibeAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One 50 ms pulse at amplitude 255, the top of the range createOneShot accepts, tagged
        // with notification usage through the audio attributes.
        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(50, 255);
        v.vibrate(vibrationEffect, vibeAttributes);
    }


    /**
     * Runs on the main thread, so the wallpaper change is handed to a cached thread pool instead
     * of running inline. The vibration comes first on every tap, whichever branch follows.
     */
    @Override
    public void onClick() {
        super.onClick();
        vibrateFeedback();
        ExecutorService executorService = Executors.newCachedThreadPool();
        if (prefs == null) {
            prefs = loadPrefs();
        }
        // Without the pro flag the tap only opens DrapesProActivity and collapses the shade.
        if (!prefs.getBoolean("pref_pro", false)) {
            Intent intent = new Intent(getApplicationContext(), DrapesProActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityAndCollapse(intent);
        } else {
            boolean autoWallEnabled = prefs.getBoolean("pref_auto_wallpaper", false);
            // Both list settings are stored as strings; parseInt throws NumberFormatException on a
            // non-numeric value, which would escape onClick. The defaults are source 0 and screen
            // 2, both screens.
            int wallSource = Integer.parseInt(prefs.getString("pref_wallpaper_source", "0"));
            int screen = Integer.parseInt(prefs.getString("pref_screen", "2"));

            if (autoWallEnabled) {
                // The lambda captures the values read now, so a settings change during the
                // download does not affect this run.
                executorService.execute(() -> changeWallpaper(wallSource, screen));
            } else {
                // Reached when pro is on but auto-change is off; the toast is shown after the
                // activity is started and the shade collapses.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("isCalledFromQsTile", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityAndCollapse(intent);
                Toast.makeText(this, "Turn on Auto Change Wallpaper", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called when the tile becomes visible. It marks the tile active only when both pro and
     * auto-change are on, the same condition onClick needs to start a change. While a change runs,
     * the state set by changeWallpaper is kept, but updateTile is still called to push it.
     */
    @Override
    public void onStartListening() {
        super.onStartListening();
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
        if (!updatingWallpaper) {
            if (prefs.getBoolean("pref_pro", false) &&
                    prefs.getBoolean("pref_auto_wallpaper", false)) {
                getQsTile().setState(Tile.STATE_ACTIVE);
            } else {
                getQsTile().setState(Tile.STATE_INACTIVE);
            }
        }
        getQsTile().updateTile();
    }
}
