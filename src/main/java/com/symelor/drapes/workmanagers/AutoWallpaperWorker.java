/*
 * Runs as a WorkManager job that, when the pro flag is set, picks a random stored wallpaper from
 * the Room table chosen in settings, downloads it and applies it to the home screen, the lock
 * screen or both. doWork drives the whole run: it reads the source and screen settings, posts a
 * notification, selects a row and calls setWallpaperFromUrl, which may pass the bitmap through
 * cropForScreen. It then posts a result notification. The context, preferences and database are
 * fixed in the constructor and shared by every method. Without the pro flag, the job cancels all
 * work tagged AUTOWALLPAPER_WORK_TAG and turns the auto-wallpaper setting off.
 */
package com.symelor.drapes.workmanagers;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symelor.drapes.R;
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

public class AutoWallpaperWorker extends Worker {

    private final Context context;
    /**
     * Read once per worker instance; WorkManager builds a new Worker for each run, so each run
     * starts from the settings stored at that time.
     */
    private final SharedPreferences prefs;
    private final DrapesDatabase database;

    public AutoWallpaperWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        database = DrapesDatabase.getInstance(context);
    }

    /**
     * Same crop as the tile service: if the image, scaled to the screen height, is at least twice
     * the screen width, the left 35% of its original width is cut away. Any exception returns the
     * input unchanged.
     */
    private Bitmap cropForScreen(Bitmap resource) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            final int screenWidth = dm.widthPixels;
            final int screenHeight = dm.heightPixels;
            // Example: on a 1440x3200 screen a 5000x3000 image gives a ratio of 0.9375 and a
            // scaled width of about 5333, which reaches 2880, so cropX = 1750 and a 3250x3000
            // bitmap remains. A ratio below 1 scales the width up.
            final float resourceAspectRatio = (float) resource.getHeight() / (float) screenHeight;

            final int resourceScaledWidth;
            if (resourceAspectRatio >= 1.0f) {
                resourceScaledWidth = Math.round((float) resource.getWidth() / resourceAspectRatio);
            } else {
                resourceScaledWidth = Math.round((float) resource.getWidth() / resourceAspectRatio);
            }
            // Logs the two widths compared below on every call, at info level under the tag debug.
            Log.i("debug", "resource scaled width " + resourceScaledWidth + ", screen width = " + screenWidth);
            if (resourceScaledWidth >= screenWidth * 2) {
                final float cropPercentage = 0.35f;
                int cropX = Math.round((float) resource.getWidth() * cropPercentage);
                resource = Bitmap.createBitmap(resource, cropX, 0,
                        resource.getWidth() - cropX, resource.getHeight());
            }
            return resource;
        } catch (Exception e) {
            return resource;
        }
    }

    /**
     * Returns a value from 0 to maxInd - 1; nextInt throws for maxInd <= 0, so doWork calls it
     * only after checking the count is non-zero.
     */
    private int randomIndex(int maxInd) {
        Random random = new Random();
        return random.nextInt(maxInd);
    }

    /**
     * screen 0 sets home, 1 sets lock and 2 sets both; other values set nothing. Exceptions are
     * logged and return false; the job still reports success.
     */
    private boolean setWallpaperFromUrl(String urlString, int screen) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            // The body is decoded at full size straight from the connection stream, on the
            // worker's background thread.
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
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Worker runs this synchronously on WorkManager's background executor, so the blocking
     * database reads and the download happen inline. Every path that does not throw returns
     * success, including an empty table and an unknown source, so WorkManager never schedules a
     * retry.
     */
    @NonNull
    @Override
    public Result doWork() {
        // pref_pro is checked on every run, so turning it off makes the next run take the else
        // branch and stop the job.
        if (prefs.getBoolean("pref_pro", false)) {
            String url = "";
            int topicCount;
            int randomInd;
            List<FavouriteWallpaper> favouritesList;
            List<CuratedWallpaper> curatedList;
            List<NatureWallpaper> natureList;
            List<TechnologyWallpaper> technologyList;
            List<LatestWallpaper> latestList;

            // The list settings are stored as strings; a non-numeric value makes parseInt throw
            // NumberFormatException out of doWork. The defaults are favourites and both screens.
            int wallSource = Integer.parseInt(prefs.getString("pref_wallpaper_source", "0"));
            int screen = Integer.parseInt(prefs.getString("pref_screen", "2"));
            Wallpaper wallpaper = null;

            // Posted with a null wallpaper on the auto-wallpaper channel before any database or
            // network work starts.
            WallpaperNotifications.showWallpaperNotification(context, null, context.getString(R.string.notif_channel_autowall_id), false);
            // Each case counts its table, draws an index below the count, loads every row and
            // copies the chosen row into a Wallpaper. The index is only valid if getAll returns at
            // least as many rows as count reported; for example, 12 rows give an index from 0 to
            // 11.
            switch (wallSource) {
                case 0:
                    topicCount = database.getFavoriteDao().count();
                    if (topicCount != 0) {
                        randomInd = randomIndex(topicCount);
                        favouritesList = database.getFavoriteDao().getAll();
                        url = favouritesList.get(randomInd).getFullImageUrl();
                        wallpaper = new Wallpaper();
                        wallpaper.setId(favouritesList.get(randomInd).getId());
                        wallpaper.setBlurHash(favouritesList.get(randomInd).getBlurHash());
                        wallpaper.setPageUrl(favouritesList.get(randomInd).getPageUrl());
                        wallpaper.setRegularImageUrl(favouritesList.get(randomInd).getRegularImageUrl());
                        wallpaper.setFullImageUrl(favouritesList.get(randomInd).getFullImageUrl());
                        wallpaper.setUser(favouritesList.get(randomInd).getUser());
                        wallpaper.setUserImageUrl(favouritesList.get(randomInd).getUserImageUrl());
                        // Source 0 (favourites) rows carry no serial, so none is copied.
                        wallpaper.setTimestamp(favouritesList.get(randomInd).getTimestamp());
                    }
                    break;
                case 1:
                    topicCount = database.getLatestDao().count();
                    // Same steps as case 0; the empty-string assignment on a zero count only
                    // restates url's initial value.
                    if (topicCount == 0) {
                        url = "";
                    } else {
                        randomInd = randomIndex(topicCount);
                        latestList = database.getLatestDao().getAll();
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
                    topicCount = database.getCuratedDao().count();
                    if (topicCount == 0) {
                        url = "";
                    } else {
                        randomInd = randomIndex(topicCount);
                        curatedList = database.getCuratedDao().getAll();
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
                    topicCount = database.getNatureDao().count();
                    if (topicCount == 0) {
                        url = "";
                    } else {
                        randomInd = randomIndex(topicCount);
                        natureList = database.getNatureDao().getAll();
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
                    topicCount = database.getTechnologyDao().count();
                    if (topicCount == 0) {
                        url = "";
                    } else {
                        randomInd = randomIndex(topicCount);
                        technologyList = database.getTechnologyDao().getAll();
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
            // Empty when the table was empty or the source unknown. Nothing is set in that case.
            // A failed change ends the same way, so the notification claims no wallpaper.
            if (url != null && url.length() != 0 && !setWallpaperFromUrl(url, screen)) {
                wallpaper = null;
            }
            // Remove Running Notification
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.cancel(1001);
            // The result reuses the auto-wallpaper channel. wallpaper is null when no row was
            // picked or the change failed.
            WallpaperNotifications.showWallpaperNotification(context, wallpaper, context.getString(R.string.notif_channel_autowall_id), false);

        } else {
            // Cancels every job tagged AUTOWALLPAPER_WORK_TAG, which stops future runs of this job
            // when it carries that tag. It also saves pref_auto_wallpaper as false, so the tile
            // service shows its tile inactive.
            WorkManager mWorkManager = WorkManager.getInstance(context);
            mWorkManager.cancelAllWorkByTag("AUTOWALLPAPER_WORK_TAG");
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putBoolean("pref_auto_wallpaper", false);
            // apply writes to disk asynchronously, but the in-memory value changes at once, so
            // later reads in this process see false.
            prefEditor.apply();
        }
        return Result.success();
    }
}
