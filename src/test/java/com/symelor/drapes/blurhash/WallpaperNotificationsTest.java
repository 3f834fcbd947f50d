/*
 * Tests WallpaperNotifications, which uses notification id 1001 for both of its states. A call
 * with no wallpaper and false shows the progress form with the autowall custom layout. A call with
 * a wallpaper and true replaces it in place with the success form, whose tap opens the details
 * screen. cancelWallpaperNotification removes it.
 */
package com.symelor.drapes.blurhash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.symelor.drapes.R;
import com.symelor.drapes.activities.WallpaperDetailsActivity;
import com.symelor.drapes.pojo.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

    @Test
    public void showsProgressThenWallpaperSetThenCancels() {
        String channelId = app.getString(R.string.notif_channel_autowall_id);
        // A null wallpaper is accepted for the progress form.
        WallpaperNotifications.showWallpaperNotification(app, null, channelId, false);
        Notification progress = shadowOf(notificationManager).getNotification(1001);
        assertEquals(R.layout.layout_notification_autowall, progress.contentView.getLayoutId());

        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId("x1");
        wallpaper.setUser("a.b");
        WallpaperNotifications.showWallpaperNotification(app, wallpaper, channelId, true);
        // The same id 1001 is reused, so this notification replaces the progress one.
        Notification set = shadowOf(notificationManager).getNotification(1001);
        assertEquals(app.getString(R.string.wallpaper_set), set.extras.getString(Notification.EXTRA_TITLE));
        // User "a.b" and id "x1" give "ab-x1": the dot is dropped and the id is joined with a
        // hyphen.
        assertEquals("ab-x1", set.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap opens MainActivity with the details on top.
        Intent[] tap = shadowOf(set.contentIntent).getSavedIntents();
        // The last saved intent is the one on top of the stack; MainActivity lies beneath it.
        Intent details = tap[tap.length - 1];
        assertEquals(WallpaperDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tap passes the same Wallpaper extra key that the details activity is started with.
        assertEquals("x1", ((Wallpaper) details.getSerializableExtra("bundle_wallpaper_details")).getId());

        WallpaperNotifications.cancelWallpaperNotification(app);
        // After cancel, the shadow no longer holds notification 1001.
        assertNull(shadowOf(notificationManager).getNotification(1001));
    }
}
