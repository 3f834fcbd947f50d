package com.symelor.drapes.download;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.symelor.drapes.R;

/**
 * Shows one "download complete" notification for the file name given at construction. The
 * broadcast's download id only picks the file that a tap opens, so any completed download reports
 * this name.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private final String fileName;

    public DownloadCompleteReceiver(String fileName) {
        this.fileName = fileName;
    }

    private void showDownloadNotification(Context context, long downloadId) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // Tapping opens the downloaded file through the content Uri DownloadManager gives for it,
        // which the viewer is allowed to read.
        Uri uri = context.getSystemService(DownloadManager.class).getUriForDownloadedFile(downloadId);

        Intent viewImageIntent = new Intent(Intent.ACTION_VIEW);
        viewImageIntent.setDataAndType(uri, "image/jpeg");
        viewImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PendingIntent viewImagePendingIntent = PendingIntent.getActivity(context, 0, viewImageIntent, 0);

        // Fixed id: each completed download replaces the previous notification instead of
        // stacking. It differs from the wallpaper notification's 1001.
        int notificationId = 1000;

        NotificationCompat.Builder downloadCompleteNotification = new NotificationCompat.Builder(context, context.getString(R.string.notif_channel_downloads_id))
                .setSmallIcon(R.drawable.vd_download)
                .setContentTitle(fileName)
                .setContentText(context.getString(R.string.notif_download_complete))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLights(ContextCompat.getColor(context, R.color.white), 2000, 2000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(viewImagePendingIntent)
                .setAutoCancel(true);

        notificationManager.notify(notificationId, downloadCompleteNotification.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            showDownloadNotification(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    }
}
