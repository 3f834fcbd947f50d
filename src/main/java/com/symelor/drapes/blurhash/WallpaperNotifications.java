/*
 * Posts or cancels one notification under the fixed id 1001, so each post replaces whatever was
 * shown before and cancel removes it. Without a wallpaper it shows a low-priority custom layout
 * with no tap action. With a wallpaper it shows a "wallpaper set" notification whose tap opens the
 * details screen with MainActivity beneath it in the back stack.
 */
package com.symelor.drapes.blurhash;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.symelor.drapes.R;
import com.symelor.drapes.activities.MainActivity;
import com.symelor.drapes.activities.WallpaperDetailsActivity;
import com.symelor.drapes.pojo.Wallpaper;

public class WallpaperNotifications {

    public static void cancelWallpaperNotification(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.cancel(1001);
    }

    public static void showWallpaperNotification(Context context, Wallpaper wallpaper, String channelId, boolean highPriority) {
        NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
            NotificationCompat.Builder builder;
            if (wallpaper == null) {
                RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_autowall);

                // This variant has no content intent; auto-cancel only matters when the system
                // delivers a tap.
                builder = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.vd_wallpaper)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(customView)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setLights(ContextCompat.getColor(context, R.color.white), 2000, 2000)
                        .setAutoCancel(true);
            } else {
                Intent parentIntent = new Intent(context, MainActivity.class);
                Intent resultIntent = new Intent(context, WallpaperDetailsActivity.class);
                // The details activity receives the wallpaper under this extra key.
                resultIntent.putExtra("bundle_wallpaper_details", wallpaper);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Puts MainActivity, with its declared parents, under the details screen so Back
                // returns to it.
                stackBuilder.addNextIntentWithParentStack(parentIntent);
                stackBuilder.addNextIntent(resultIntent);

                PendingIntent mainPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                // Removes the characters `~@'.|<>? from the user name, then appends "-" and the
                // id; user "a.b" with id "42" gives "ab-42".
                String contentText = wallpaper.getUser().replaceAll("[`~@'.|<>?]", "").concat("-").concat(wallpaper.getId());
                builder = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.vd_wallpaper)
                        .setContentTitle(context.getString(R.string.wallpaper_set))
                        .setContentText(contentText)
                        .setPriority(highPriority ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                        .setLights(ContextCompat.getColor(context, R.color.white), 2000, 2000)
                        .setAutoCancel(true)
                        .setContentIntent(mainPendingIntent);
            }
            // Same id as cancelWallpaperNotification, so that method removes whichever variant was
            // posted last.
            mNotificationManager.notify(1001, builder.build());
    }
}
