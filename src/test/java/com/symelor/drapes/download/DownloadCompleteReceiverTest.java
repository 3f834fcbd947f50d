/*
 * Tests DownloadCompleteReceiver, which is built with the file name it reports. For
 * ACTION_DOWNLOAD_COMPLETE only, it posts notification 1000 on the downloads channel, titled with
 * that name. Its tap opens the finished file through the content URI that DownloadManager gives
 * for the download id. The second test enqueues a real request and marks it successful, so the
 * download id in the broadcast resolves to a file.
 */
package com.symelor.drapes.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.symelor.drapes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    @Test
    public void postsDownloadCompleteForItsFileOnlyWhenADownloadCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // The name given here becomes the notification's title.
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver("drapes-42.jpg");

        // Other DownloadManager actions are ignored: nothing is posted.
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(0, shadowOf(notificationManager).size());

        // Even without EXTRA_DOWNLOAD_ID, a completion broadcast posts the notification.
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Notification notification = shadowOf(notificationManager).getNotification(1000);
        assertEquals("drapes-42.jpg", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notif_download_complete),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification goes on the downloads channel named in resources.
        assertEquals(app.getString(R.string.notif_channel_downloads_id), notification.getChannelId());
    }

    @Test
    public void tapOpensTheCompletedDownloadThroughItsContentUri() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        DownloadManager downloadManager = app.getSystemService(DownloadManager.class);
        // The download as WallpaperDetailsActivity enqueues it, then marked done as the system does.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://example.com/42.jpg"))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                        app.getString(R.string.app_name) + "/drapes-42.jpg");
        long id = downloadManager.enqueue(request);
        // Marking the request successful lets getUriForDownloadedFile return a URI for this id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // The id extra is how the receiver finds which download's file to open.
        new DownloadCompleteReceiver("drapes-42.jpg").onReceive(app,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Notification notification = shadowOf(notificationManager).getNotification(1000);
        // The tap's intent is ACTION_VIEW on the download's content URI, typed image/jpeg. Its
        // read grant lets the viewing app open a URI it does not own.
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(downloadManager.getUriForDownloadedFile(id), view.getData());
        assertEquals("image/jpeg", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
