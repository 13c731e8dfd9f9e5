/*
 * Starts ForegroundService through Robolectric's service controller and reads the notification it
 * passed to startForeground, checking its id, its ongoing flag and its channel.
 */
package tf.miyue.xh.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "app is running" service: once started it stays in the foreground with its quiet, ongoing notice. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void startedServiceShowsItsOngoingNoticeInTheAppsQuietChannel() {
        // startCommand(0, 1) passes no flags and start id 1.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();

        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals(111, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The channel id must be the app's package name.
        assertEquals("tf.miyue.xh", notice.getChannelId());
    }
}
