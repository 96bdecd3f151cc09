/*
 * Feeds FCM intents to the two services and to MainActivity, then checks what they leave in
 * preferences, notifications and topics. push() starts MyFirebaseMessagingService with a
 * MESSAGING_EVENT intent from /topics/jobs12, waits for one notification and returns it. A data
 * message is stored as JSON under notification_data, posted in BigPictureStyle with HTML tags
 * stripped from its summary, and starts the default notification sound. A notification-only
 * message is posted in InboxStyle. A new token, whether it comes from the instance-id service or
 * from MainActivity, is saved as fcm_token and subscribes jobs12, and MainActivity also sets
 * FLAG_SECURE on its window.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

import apd.general.PakistanJobNews.services.MyFirebaseInstanceIdService;
import apd.general.PakistanJobNews.services.MyFirebaseMessagingService;

import c.c.c.i.w0;
import c.c.c.l.a_2;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PushTest extends AppTest {

    @Test
    public void dataMessageIsStoredAndPostedAsBigPictureWhileTheRingtonePlays() throws Exception {
        // The create listener collects every MediaPlayer the code builds, and the media info gives
        // the default notification URI a 60000 ms length with no preparation delay.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The emulated phone starts muted; the ringtone plays on the ring stream.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        Notification notification = push(message().putExtra("title", "New jobs")
                .putExtra("message", "Bank <b>jobs</b> posted")
                .putExtra("image", "http://127.0.0.1:8089/images/job.png")
                .putExtra("link", "https://jobs.example.com/latest"));

        // The stored message keeps the <b> tags that the summary text drops: "Bank <b>jobs</b>
        // posted" versus "Bank jobs posted".
        JSONObject stored = new JSONObject(prefs().getString("notification_data", null));
        assertEquals("New jobs", stored.getString("title"));
        assertEquals("Bank <b>jobs</b> posted", stored.getString("message"));
        assertEquals("http://127.0.0.1:8089/images/job.png", stored.getString("image"));
        assertEquals("https://jobs.example.com/latest", stored.getString("link"));
        assertEquals(Notification.BigPictureStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("New jobs", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bank jobs posted",
                notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // The sound starts after posting, so the test waits for the first created player to reach
        // STARTED.
        await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void notificationOnlyMessageIsPostedInInboxStyleAndStored() {
        Notification notification = push(message().putExtra("gcm.notification.title", "Army jobs")
                .putExtra("gcm.notification.body", "Soldiers wanted"));

        assertEquals(Notification.InboxStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Army jobs", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Soldiers wanted",
                notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        // The payload may be stored after the notification appears, so this check is awaited
        // rather than asserted.
        await(() -> prefs().contains("notification_data"));
    }

    @Test
    public void newTokenIsSavedAndTheAppTopicSubscribed() {
        // Emptying topics first means the later check passes only if this run subscribes jobs12.
        a_2.topics.clear();
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-42");
        Robolectric.buildService(MyFirebaseInstanceIdService.class, intent).create().startCommand(0, 1);

        await(() -> a_2.topics.contains("jobs12"));
        assertEquals("token-42", prefs().getString("fcm_token", null));
    }

    @Test
    public void mainActivitySavesTheTokenSubscribesTheTopicAndSecuresItsWindow() {
        a_2.topics.clear();
        MainActivity main = launchMain();

        // The test compares whatever value this chain yields with the saved fcm_token, so it fixes
        // no particular token string.
        String token = ((w0) FirebaseInstanceId.l().b().b()).a;
        assertEquals(token, prefs().getString("fcm_token", null));
        assertTrue(a_2.topics.contains("jobs12"));
        int flags = main.getWindow().getAttributes().flags;
        // Masking with FLAG_SECURE ignores every other window flag the activity may set.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("apd.general.PakistanJobNews", Context.MODE_PRIVATE);
    }

    private Intent message() {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/jobs12");
    }

    private Notification push(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
