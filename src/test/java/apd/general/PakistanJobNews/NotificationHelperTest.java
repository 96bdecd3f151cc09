/*
 * Sends a data message through MyFirebaseMessagingService whose image URL cannot be fetched from
 * the test server, then checks the notification it posts. With no picture, the notification falls
 * back to InboxStyle. Its first text line and its ticker both carry the message, and its content
 * intent opens MainActivity with exactly CLEAR_TOP and SINGLE_TOP.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import apd.general.PakistanJobNews.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationHelperTest extends AppTest {

    @Test
    public void missingImageFallsBackToInboxStyleThatOpensMainActivity() {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/jobs12")
                .putExtra("title", "New jobs").putExtra("message", "Bank jobs posted")
                .putExtra("image", "http://127.0.0.1:8089/images/missing.png");
        // startCommand hands the intent to the service the way a push would, and the notification
        // is posted later, so the test waits until the manager holds one.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getNotification(200);
        assertEquals(Notification.InboxStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New jobs", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bank jobs posted",
                notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        assertEquals("Bank jobs posted", notification.tickerText.toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, MainActivity.class), opens.getComponent());
        // The flags are compared for equality, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, opens.getFlags());
    }
}
