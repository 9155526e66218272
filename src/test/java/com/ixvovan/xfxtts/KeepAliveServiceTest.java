/*
 * Builds KeepAliveService under Robolectric and checks, in one test, three things. First, the
 * notification channel and foreground notification that creating the service sets up. Second, its
 * start and bind results. Third, that destroying it clears its notification and asks for the
 * service to be started again.
 */
package com.ixvovan.xfxtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void runsInTheForegroundAndStartsItselfAgainWhenDestroyed() {
        // Only create() runs here, with no start command, so onCreate must already have posted the
        // foreground notification read below.
        ServiceController<KeepAliveService> controller = Robolectric.buildService(KeepAliveService.class).create();
        KeepAliveService service = controller.get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);

        NotificationChannel channel = manager.getNotificationChannel("kim.hsl");
        assertEquals("ForegroundService", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_NONE, channel.getImportance());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Must match the channel id looked up above.
        assertEquals("kim.hsl", notification.getChannelId());
        assertEquals("黔农时时播", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("实时播报正在运行", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.PRIORITY_MIN, notification.priority);
        assertEquals(Notification.CATEGORY_SERVICE, notification.category);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertNotNull(service.getDrawable(R.drawable.icon));

        // START_STICKY makes the system recreate the service after it is killed, and a null onBind
        // means no client can bind to it.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertNull(service.onBind(new Intent()));

        // Posting the notification first gives destroy something to remove; without it the null
        // check below would pass whatever onDestroy did.
        manager.notify(KeepAliveService.NOTICE_ID, notification);
        controller.destroy();
        assertNull(shadowOf(manager).getNotification(KeepAliveService.NOTICE_ID));
        // The application shadow records the service start that onDestroy requests, so the next
        // started intent must name KeepAliveService itself.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), restart.getComponent().getClassName());
    }
}
