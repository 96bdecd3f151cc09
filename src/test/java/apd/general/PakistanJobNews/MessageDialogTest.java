/*
 * Tests the message dialog that MainActivity shows at launch. Each test first writes a
 * notification_data JSON string into the package-named preferences, then starts the activity, then
 * inspects the latest dialog, the preferences and the category table. A payload with a title and a
 * message shows its dialog and is removed from the preferences. With no remove_cache key the
 * category cache ends empty, while an empty remove_cache string leaves its two rows. OK shows a
 * toast and opens the link with ACTION_VIEW, Cancel only closes, and a payload lacking message or
 * not in JSON form is removed without any dialog.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.info.data.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageDialogTest extends AppTest {

    @Test
    public void storedMessageShowsItsDialogAndClearsTheCacheAndOkOpensTheLinkThatAnAppHandles() {
        prefs().edit().putString("notification_data", "{\"title\":\"New jobs\",\"message\":\"Bank jobs posted\","
                + "\"image\":\"http://127.0.0.1:8089/images/job.png\",\"link\":\"https://jobs.example.com/latest\"}")
                .commit();
        launchMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New jobs", shadowOf(dialog).getTitle().toString());
        assertEquals("Bank jobs posted", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // The image appears asynchronously, so the test polls with await instead of asserting
        // straight away.
        await(() -> dialog.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        assertFalse(prefs().contains("notification_data"));
        // This payload has no remove_cache key, yet the table ends with 0 rows; the next test's
        // empty remove_cache leaves 2.
        assertEquals(0, cachedCategories());

        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals(app.getString(R.string.note_browse_for_update), ShadowToast.getTextOfLatestToast());
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://jobs.example.com/latest"), link.getData());
        assertFalse(dialog.isShowing());

        prefs().edit().putString("notification_data", "{\"title\":\"App\",\"message\":\"Open it\",\"link\":\"jobnews://latest\"}").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog unhandled = ShadowDialog.getLatestDialog();
        // Clearing drops the first launch's started intents, and checkActivities(true) makes
        // starting an intent no activity resolves throw, so OK must close the dialog and start
        // nothing.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).checkActivities(true);
        tap(unhandled.findViewById(R.id.btn_ok));
        assertFalse(unhandled.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyRemoveCacheKeepsTheCacheAndCancelClosesTheDialog() {
        prefs().edit().putString("notification_data",
                "{\"title\":\"Hello\",\"message\":\"No news\",\"remove_cache\":\"\"}").commit();
        launchMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.image).getVisibility());
        assertEquals(2, cachedCategories());

        tap(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void malformedPayloadsAreDroppedWithoutADialog() {
        prefs().edit().putString("notification_data", "{\"title\":\"No message\"}").commit();
        launchMain();
        assertFalse(prefs().contains("notification_data"));

        // A string that is not JSON at all must be dropped just like a JSON object lacking its
        // message.
        prefs().edit().putString("notification_data", "c.c.c.l.b_2$a_2@1b6d3586").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        assertFalse(prefs().contains("notification_data"));
        assertNull(ShadowDialog.getLatestDialog());
        // Both dropped payloads leave the two category rows in place.
        assertEquals(2, cachedCategories());
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("apd.general.PakistanJobNews", Context.MODE_PRIVATE);
    }

    /**
     * Opens a fresh AppDatabase for each count, and try-with-resources closes it again before
     * returning.
     */
    private long cachedCategories() {
        try (AppDatabase database = new AppDatabase(app)) {
            return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "category");
        }
    }
}
