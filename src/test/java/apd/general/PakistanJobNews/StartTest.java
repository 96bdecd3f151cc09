/*
 * Tests SplashActivity online and offline. Online, it empties the item and category tables, and
 * the MainActivity it starts fills category with two rows from the server and shows them in the
 * grid. Offline, it starts InternetActivity instead, whose try-again button starts SplashActivity
 * again and finishes itself.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import app.info.data.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launchEmptiesTheCacheThenShowsTheCategoriesStoredFromTheServer() {
        // Stale rows in both tables show that the splash screen clears them, rather than merely
        // finding them empty.
        SQLiteDatabase db = new AppDatabase(app).getWritableDatabase();
        db.execSQL("INSERT INTO item (title) VALUES ('stale')");
        db.execSQL("INSERT INTO category (name, application_id) VALUES ('Stale', 12)");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "item"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "category"));

        // The intent the splash screen started is passed to MainActivity, so the activity launches
        // as the app would launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "category"));
        GridView grid = main.findViewById(R.id.grid);
        assertEquals("Bank Jobs", ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void offlineLaunchOpensInternetActivityWhoseButtonGoesBackToTheSplash() {
        // A null active network is how the test makes the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(InternetActivity.class.getName(), next.getComponent().getClassName());

        InternetActivity internet = Robolectric.buildActivity(InternetActivity.class, next).setup().get();
        tap(internet.findViewById(R.id.btn_try_again));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(internet.isFinishing());
    }
}
